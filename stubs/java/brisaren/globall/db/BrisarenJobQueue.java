package brisaren.globall.db;

/**
 * Stand-in for the host framework (stubs/): the queues that run processes.
 */
public enum BrisarenJobQueue {
	UPDATE_LONG
}
