/*
 * Extends the section record with two more columns, IDEXTERNEROLE and IDROLE. These are read from
 * the same result row as the section and exposed read-only.
 */
package brisaren.aquila.reprise.db;

import brisaren.globall.db.BStatement;
import brisaren.osiris.db.comptes.CASection;

public class RepriseContentieuxEntity extends CASection {

    private static final long serialVersionUID = -9581178631611767L;

    public static final String FIELD_EXTERNEROLE = "IDEXTERNEROLE";
    public static final String FIELD_IDROLE = "IDROLE";

    private String idExterneRole = "";
    private String idRole = "";

    /**
     * The base section fields are read first. Both extra columns must be in the query's result, or
     * these reads cannot fill them.
     */
    protected void _readProperties(BStatement statement) throws Exception {
        super._readProperties(statement);

        idExterneRole = statement.dbReadString(FIELD_EXTERNEROLE);
        idRole = statement.dbReadString(FIELD_IDROLE);
    }

    public String getIdExterneRole() {
        return idExterneRole;
    }

    public String getIdRole() {
        return idRole;
    }

}
