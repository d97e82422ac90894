package brisaren.aquila.reprise.handler;

/**
 * <H1>Description</H1>
 * <p>
 * 
 * L'ensemble des méthodes se trouve dans la classe {@link brisaren.aquila.reprise.handler.AbstractMotifBlocageHandler}
 * 
 */
public class MotifBlocageHandler extends AbstractMotifBlocageHandler {
}
