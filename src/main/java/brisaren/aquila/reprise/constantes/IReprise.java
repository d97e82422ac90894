/*
 * Shared constant table for the reprise import, implemented by classes such as AbstractValeurs so
 * they can use the names unqualified. It groups XML element codes, step codes, the column keys of
 * the import file as decimal strings, label codes, arrays of column keys that need special
 * handling, and error-log category names. Column keys double as keys into the per-line data maps.
 * Container.fillMapData fills keys "1" up to nbChamps with "0", and AbstractValeurs.init reads
 * DATE_EXECUTION and walks the keys from FIRST_VALUES_FIELD.
 */
package brisaren.aquila.reprise.constantes;

/**
 * Holds only constants, so an implementing class inherits every name into its own scope.
 */
public interface IReprise {

	/*
	 * 
	 * HEADER FICHIER REPRISE
	 */

	public final static String XML_CODE_CONTENTIEUX = "contentieux";
	public final static String XML_CODE_COMPTE_ANNEXE = "compteAnnexe";
	public final static String XML_CODE_DOSSIER = "dossier";
	public final static String XML_CODE_ETAPE_EXECUTEE = "etapeExecutee";
	public final static String XML_CODE_INFO_ETAPE = "infoEtape";
	/**
	 * Same value as FAMILLE_CONTENTIEUX below.
	 */
	public final static String XML_CODE_NUM_CONTENTIEUX = "100";
	public final static String XML_CODE_MOTIF_BLOCAGE = "motifBlocage";

	/*
	 * 
	 * CONSTANTES ETAPES
	 */

	public final static String ETAPE_ENVOI_RDP = "1";
	/**
	 * Step codes are decimal strings; AbstractValeurs.init strips leading zeros from an incoming
	 * step id before storing it.
	 */
	public final static String ETAPE_NOTIF_CDP = "2";
	public final static String ETAPE_NOTIF_CDP_R1 = "3";
	public final static String ETAPE_ENVOI_CDP_R2 = "4";
	public final static String ETAPE_ENVOI_CDP_R3 = "5";
	public final static String ETAPE_RET_OPP = "6";
	public final static String ETAPE_DML = "7";
	public final static String ETAPE_DML_CIT = "8";
	public final static String ETAPE_DML_JUGE = "9";
	public final static String ETAPE_REQ_POUR = "10";
	public final static String ETAPE_REQ_POUR_R1 = "11";
	public final static String ETAPE_REQ_POUR_R2 = "12";
	public final static String ETAPE_REQ_POUR_R3 = "13";
	public final static String ETAPE_PV = "14";
	public final static String ETAPE_SAISIE_SAL = "15";
	public final static String ETAPE_SAISIE_SAL_R1 = "16";
	public final static String ETAPE_SAISIE_SAL_R2 = "17";
	public final static String ETAPE_SAISIE_SAL_R3 = "18";
	public final static String ETAPE_SAISIE_BIENS = "19";
	public final static String ETAPE_AVIS_RECEP = "20";
	public final static String ETAPE_REQ_VENTE = "21";
	public final static String ETAPE_VENTE = "22";
	public final static String ETAPE_SURSIS = "23";
	public final static String ETAPE_SAISIE_BIENS_R1 = "24";
	public final static String ETAPE_SAISIE_BIENS_R2 = "25";
	public final static String ETAPE_SAISIE_BIENS_R3 = "26";
	public final static String ETAPE_ADB = "27";
	public final static String ETAPE_SOMMATION = "28";
	/**
	 * Unlike the other step codes this one is zero-padded; after the stripping in
	 * AbstractValeurs.init, an id of "0000034" becomes "34".
	 */
	public final static String ETAPE_AQ_PV_SAISIE_VALANT_ADB = "0000034";
	public final static String ETAPE_MANUELLE_SAISIE = "42";
	public final static String ETAPE_AQ_PV = "36";

	/*
	 * CONSTANTES SPECIFIQUES A LA CDP Cdp avec opposition ne donne pas le même
	 * code système qu'une CdP sans opposition !
	 */
	public final static String ETAPE_CDP_AVEC_OPPOSITION = "29";
	/**
	 * Shares the value "5" with ETAPE_ENVOI_CDP_R3, so the code alone does not tell these two
	 * apart.
	 */
	public final static String ETAPE_CDP_SANS_OPPOSITION = "5";

	public final static String FAMILLE_CONTENTIEUX = "100";
	public final static String FAMILLE_MOTIFBLOCAGE = "200";

	/*
	 * 
	 * COLONNES DU FICHIER REPRISE
	 */

	public final static String CODE_DEBUT_LIGNE = "1";
	/**
	 * Column keys run from "1" to "33" without gaps, then "99". With nbChamps set to 33, for
	 * example, fillMapData puts "0" under every missing key from 1 to 33 and leaves "99" alone.
	 */
	public final static String ID_COMPTE_ANNEXE = "2";
	public final static String ID_EXTERNE_ROLE = "3";
	public final static String CODE_ROLE = "4";
	public final static String ID_SECTION = "5";
	public final static String ID_EXTERNE = "6";
	public final static String ID_TYPE_SECTION = "7";
	public final static String ORDRE_EXECUTION = "8";
	public final static String CODE_ETAPE = "9";
	public final static String DATE_EXECUTION = "10";
	public final static String DATE_DECLENCHEMENT = "11";
	public final static String SOLDE_ETAPE = "12";

	/*
	 * 
	 * VALEURS REPRISE
	 */

	public final static String TAXES = "13";
	public final static String NUM_POURSUITES = "14";
	public final static String MOTIF = "15";
	public final static String OPPOSITION = "16";
	public final static String DATE_NOTIFICATION = "17";
	public final static String DATE_RECEP_CDP = "18";
	public final static String NUMERO_SERIE = "19";
	public final static String DATE_ETAB_ABD = "20";
	public final static String NUMERO_ADB = "21";
	public final static String PV_DISTRACTION = "22";
	public final static String DATE_OCTROI_SURSIS_123LP = "23";
	public final static String MONTANT_IMPUTE = "24";
	public final static String DATE_IMPUTATION = "25";
	public final static String DATE_EXEC_SAISIE = "26";
	public final static String DATE_RECEP_SAISIE = "27";
	public final static String DATE_DELAI_VENTE = "28";

	/*
	 * 
	 * VALEURS SPECIFIQUES LIEES A UN CONTENTIEUX
	 */

	public final static String DATE_PROCHAIN_DECLENCHEMENT = "29";

	/*
	 * 
	 * VALEURS SPECIFIQUES LIEES A UN BLOCAGE DE COMPTE
	 */

	public final static String CODE_MOTIF = "30";
	/**
	 * Account-block fields, numbered in the same sequence as the contentieux columns.
	 */
	public final static String COMMENTAIRE = "31";
	public final static String DATE_DEBUT_MOTIF = "32";
	public final static String DATE_FIN_MOTIF = "33";

	/*
	 * 
	 * COLONNES COMPLEMENTAIRES
	 */

	public final static String NUM_ID_SEQUENCE = "99";

	/*
	 * 
	 * CONSTANTES ABSOLUES
	 */

	public final static String VALEUR_OPPOSITION_SANS = "2";
	/**
	 * Start index of the loop in AbstractValeurs.init, which runs while the index is below the map
	 * size. A map holding keys "1" to "33" (size 33) visits 13 to 32, and adding "99" (size 34)
	 * extends the loop to 33.
	 */
	public final static String FIRST_VALUES_FIELD = "13";

	/**
	 * Seven-digit label codes, kept as opaque strings and grouped here by prefix (5010, 5130,
	 * 5200, 5110).
	 */
	public final static String LIB_DATE_NOTIF = "5010001";
	public final static String LIB_DATE_RECEP_CDP = "5010013";
	public final static String LIB_NUM_SERIE = "5010015";
	public final static String LIB_DATE_ETAB_ADB = "5010011";
	public final static String LIB_NUM_ADB = "5010004";
	public final static String LIB_PV_DISTRACTION = "5010010";
	public final static String LIB_DATE_EXEC_SAISIE = "5010002";
	public final static String LIB_DATE_RECEP_PV_SAISIE = "5010014";
	public final static String LIB_TYPE_SAISIE = "5010016";

	public final static String LIB_SAISIE_SAL = "5130001";
	public final static String LIB_SAISIE_BIENS = "5130002";
	public final static String LIB_SAISIE_IMMOB = "5130003";
	public final static String LIB_PV_SAISIE_VALANT_ADB = "5200039";
	public final static String LIB_ETAPE_MANUELLE = "5200047";

	public final static String LIB_CODE_SYSTEME = "5110005";

	// Les dates à convertir
	public final static String[] ARRAY_DATES = { DATE_EXECUTION, DATE_DECLENCHEMENT, DATE_NOTIFICATION,
			DATE_RECEP_CDP, DATE_ETAB_ABD, DATE_OCTROI_SURSIS_123LP, DATE_IMPUTATION, DATE_EXEC_SAISIE,
			DATE_RECEP_SAISIE, DATE_DELAI_VENTE };

	// Variables nécessitant de connaitre le type de saisie
	public final static String[] ARRAY_NEED_TYPE_SAISIE = { NUM_POURSUITES, NUMERO_ADB, MONTANT_IMPUTE,
			DATE_IMPUTATION, DATE_EXEC_SAISIE, MOTIF, NUMERO_SERIE };

	/**
	 * Like ARRAY_DATES and ARRAY_NEED_TYPE_SAISIE above, this lists column keys rather than
	 * values, here OPPOSITION ("16") and PV_DISTRACTION ("22").
	 */
	public final static String[] ARRAY_BOOLEAN_FIELD = { OPPOSITION, PV_DISTRACTION };

	/*
	 * 
	 * EXCEPTIONS LOGS
	 */
	public final static String FORMAT_DATE_EXCEPTION = "Date_Error";
	/**
	 * Category names for log entries; each string is distinct, so a category can be identified
	 * from its text alone.
	 */
	public final static String FORMAT_NUMBER_EXCEPTION = "Number_Format_Error";
	public final static String TRANSITION_EXCEPTION = "Transition_Error";
	public final static String PV_EXCEPTION = "Etape_Pv_Error";
	public final static String CONTENTIEUX_EXCEPTION = "Contentieux_Error";
	public final static String HISTORIQUE_EXCEPTION = "Historique_Error";
	public final static String VALEURS_EXCEPTION = "Valeurs_Error";
	public final static String COMPLETION_EXCEPTION = "Completion_Id_Error";
	public final static String COMPLETION_SECT_EXCEPTION = "Completion_Id_Section_Error";
	public final static String COMPLETION_CPTANNEXE_EXCEPTION = "Completion_Id_CptAnnexe_Error";
	public final static String CONTENTIEUX_EXISTANT_EXCEPTION = "Contentieux_Duplique";
	public final static String XML_PARSING_EXCEPTION = "XML_Parsing_Error";
	public final static String MOTIF_BLOCAGE_EXCEPTION = "Motif_Blocage_Error";
}
