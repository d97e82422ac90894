package brisaren.aquila.reprise.db;

/**
 * Conteneur des informations d'identification d'une section (compte annexe, rôle, section).
 */
public class RepriseObjMissingInfos {

    /**
     * Every field starts null and stays null until its setter is called. No setter checks, trims
     * or copies the value.
     */
    private String idCptAnnexe = null;
    private String idExterneRole = null;
    private String codeRole = null;
    private String idSection = null;
    private String idExterne = null;
    private String idTypeSection = null;

    /**
     * No-argument constructor: all identifiers are null until set one by one.
     */
    public RepriseObjMissingInfos() {
    }

    /**
     * @return Returns the idCptAnnexe.
     */
    public String getIdCptAnnexe() {
        return idCptAnnexe;
    }

    /**
     * @param idCptAnnexe
     *            The idCptAnnexe to set.
     */
    public void setIdCptAnnexe(String idCptAnnexe) {
        this.idCptAnnexe = idCptAnnexe;
    }

    /**
     * @return Returns the idSection.
     */
    public String getIdSection() {
        return idSection;
    }

    /**
     * @param idSection
     *            The idSection to set.
     */
    public void setIdSection(String idSection) {
        this.idSection = idSection;
    }

    /**
     * @return Returns the idExterneRole.
     */
    public String getIdExterneRole() {
        return idExterneRole;
    }

    /**
     * @param idExterneRole
     *            The idExterneRole to set.
     */
    public void setIdExterneRole(String idExterneRole) {
        this.idExterneRole = idExterneRole;
    }

    /**
     * @return Returns the codeRole.
     */
    public String getCodeRole() {
        return codeRole;
    }

    /**
     * @param codeRole
     *            The codeRole to set.
     */
    public void setCodeRole(String codeRole) {
        this.codeRole = codeRole;
    }

    /**
     * @return Returns the idExterne.
     */
    public String getIdExterne() {
        return idExterne;
    }

    /**
     * @param idExterne
     *            The idExterne to set.
     */
    public void setIdExterne(String idExterne) {
        this.idExterne = idExterne;
    }

    /**
     * @return Returns the idTypeSection.
     */
    public String getIdTypeSection() {
        return idTypeSection;
    }

    /**
     * @param idTypeSection
     *            The idTypeSection to set.
     */
    public void setIdTypeSection(String idTypeSection) {
        this.idTypeSection = idTypeSection;
    }
}
