package brisaren.aquila.db.access.batch;

import brisaren.aquila.db.access.batch.transition.COTransitionException;
import brisaren.aquila.db.access.poursuite.COContentieux;
import brisaren.globall.db.BEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Stand-in for the host framework (stubs/): a transition from one étape to the next (table
 * COTRANP), with its delay in days.
 */
public class COTransition extends BEntity {

	public COTransition() {
		super("COTRANP", "IDTRANSITION", new String[] { "IDTRANSITION", "IDETAPE", "IDETAPESUIVANTE", "JOURSDELAI" });
	}

	/**
	 * La date d'exécution du contentieux plus le délai de la transition, en dd.MM.yyyy.
	 */
	public String calculerDateProchainDeclenchement(COContentieux contentieux) throws COTransitionException {
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		format.setLenient(false);
		Calendar date = Calendar.getInstance();
		try {
			date.setTime(format.parse(contentieux.getDateExecution()));
		} catch (ParseException e) {
			throw new COTransitionException("Erreur, date d'exécution du contentieux invalide ("
					+ contentieux.getDateExecution() + ")");
		}
		date.add(Calendar.DAY_OF_MONTH, Integer.parseInt(lire("JOURSDELAI")));
		return format.format(date.getTime());
	}
}
