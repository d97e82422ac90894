package brisaren.jade.client.util;

/**
 * Stand-in for the host framework (stubs/): the string helpers of the host.
 */
public class JadeStringUtil {

	/**
	 * Enlève en tête les caractères contenus dans chars.
	 */
	public static String stripLeading(String s, String chars) {
		if (s == null) {
			return "";
		}
		int debut = 0;
		while (debut < s.length() && chars.indexOf(s.charAt(debut)) >= 0) {
			debut++;
		}
		return s.substring(debut);
	}

	/**
	 * Enlève en tête et en fin les caractères contenus dans chars.
	 */
	public static String strip(String s, String chars) {
		String sansTete = stripLeading(s, chars);
		int fin = sansTete.length();
		while (fin > 0 && chars.indexOf(sansTete.charAt(fin - 1)) >= 0) {
			fin--;
		}
		return sansTete.substring(0, fin);
	}

	/**
	 * Vrai pour null, une chaîne vide ou blanche, ou un nombre nul ("000", "0.00").
	 */
	public static boolean isBlankOrZero(String s) {
		return s == null || s.trim().matches("|0+(\\.0*)?");
	}

	public static String fillWithZeroes(String s, int longueur) {
		StringBuffer resultat = new StringBuffer(s == null ? "" : s);
		while (resultat.length() < longueur) {
			resultat.insert(0, '0');
		}
		return resultat.toString();
	}

	public static String fillWithSpaces(String s, int longueur) {
		StringBuffer resultat = new StringBuffer(s == null ? "" : s);
		while (resultat.length() < longueur) {
			resultat.append(' ');
		}
		return resultat.toString();
	}

	public static String stripBlanks(String s) {
		return s == null ? "" : s.trim();
	}
}
