/*
 * Common contract: read turns a source into a list of records.
 */
package brisaren.aquila.reprise.reader;

import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;

import java.util.List;

public abstract class DataReader {

    public abstract List read(RepriseMemorisationLogs messages) throws Exception;
}
