package brisaren.framework.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for the host framework (stubs/): an amount of money.
 */
public class FWCurrency {

	private BigDecimal montant = null;

	public FWCurrency(String montant) {
		this.montant = new BigDecimal(montant.trim());
	}

	/**
	 * Le montant avec deux décimales, par exemple "1234.50".
	 */
	public String toStringFormat() {
		return montant.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
