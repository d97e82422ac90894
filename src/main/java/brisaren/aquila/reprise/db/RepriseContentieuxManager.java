/*
 * Reads sections joined to their annexed account and returns each row as a
 * RepriseContentieuxEntity. The optional account, section, external id and external role filters
 * are set before the read and appended to the base where clause.
 */
package brisaren.aquila.reprise.db;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BStatement;
import brisaren.osiris.db.contentieux.CAContentieuxManager;

public class RepriseContentieuxManager extends CAContentieuxManager {

    private static final long serialVersionUID = -7646212034075053271L;
    private String forIdCompteAnnexe;
    private String forIdSection;
    private String forIdExterne;
    private String forIdExterneRole;

    /**
     * This entity type is what lets the extra role columns of each row be read.
     */
    protected BEntity _newEntity() throws Exception {
        return new RepriseContentieuxEntity();
    }

    /**
     * Each filter that is non-null and non-empty is appended, preceded by " AND " only if the
     * clause is already non-empty. Ids are written as numerics, external ids as strings. For
     * example, an empty base with forIdSection "5" and forIdExterne "A" gives IDSECTION then AND
     * then IDEXTERNE, each compared with its written value.
     */
    protected String _getWhere(BStatement statement) {

        String sqlWhere = super._getWhere(statement);

        if (getForIdCompteAnnexe() != null && getForIdCompteAnnexe().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            // The account column is qualified with the collection and CACPTAP because both joined
            // tables carry IDCOMPTEANNEXE, as the join condition shows.
            sqlWhere += _getCollection() + "CACPTAP.IDCOMPTEANNEXE ="
                    + _dbWriteNumeric(statement.getTransaction(), getForIdCompteAnnexe());
        }

        if (getForIdSection() != null && getForIdSection().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "IDSECTION =" + _dbWriteNumeric(statement.getTransaction(), getForIdSection());
        }

        if (getForIdExterne() != null && getForIdExterne().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "IDEXTERNE =" + _dbWriteString(statement.getTransaction(), getForIdExterne());

        }

        if (getForIdExterneRole() != null && getForIdExterneRole().length() != 0) {
            if (sqlWhere.length() != 0) {
                sqlWhere += " AND ";
            }

            sqlWhere += "IDEXTERNEROLE =" + _dbWriteString(statement.getTransaction(), getForIdExterneRole());
        }

        return sqlWhere;
    }

    /**
     * The inner join leaves out any section that has no matching annexed account row.
     */
    protected String _getFrom(BStatement statement) {
        return _getCollection() + "CASECTP " + "INNER JOIN " + _getCollection() + "CACPTAP ON " + _getCollection()
                + "CASECTP.IDCOMPTEANNEXE=" + _getCollection() + "CACPTAP.IDCOMPTEANNEXE";
    }

    public void setForIdCompteAnnexe(String idCompteAnnexe) {
        this.forIdCompteAnnexe = idCompteAnnexe;
    }

    public String getForIdCompteAnnexe() {
        return forIdCompteAnnexe;
    }

    public String getForIdSection() {
        return forIdSection;
    }

    public void setForIdSection(String forIdSection) {
        this.forIdSection = forIdSection;
    }

    public String getForIdExterne() {
        return forIdExterne;
    }

    public void setForIdExterne(String forIdExterne) {
        this.forIdExterne = forIdExterne;
    }

    public String getForIdExterneRole() {
        return forIdExterneRole;
    }

    public void setForIdExterneRole(String forIdExterneRole) {
        this.forIdExterneRole = forIdExterneRole;
    }

}
