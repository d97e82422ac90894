/*
 * Inserts a recovered contentieux. Before the add, the id is drawn from a counter, and the
 * creation action runs through the transition service. Failures are not rethrown: they are
 * recorded on the transaction.
 */
package brisaren.aquila.reprise.db;

import brisaren.aquila.db.access.batch.transition.COTransitionException;
import brisaren.aquila.db.access.poursuite.COContentieux;
import brisaren.aquila.service.COServiceLocator;
import brisaren.aquila.util.COActionUtils;
import brisaren.globall.db.BTransaction;

/**
 * Contentieux de reprise : à l'ajout, l'id est tiré du compteur de la table COCAVSP et l'action de création du
 * contentieux passe par le service de transition.
 */
public class COContentieuxReprise extends COContentieux {

    protected void _beforeAdd(BTransaction transaction) throws Exception {
        refreshLinks(transaction);

        // The id is set before the transition call, so the creation action works on a record that
        // already has its identifier.
        setIdContentieux(_incCounter(transaction, "0", "COCAVSP", "", ""));

        try {
            COServiceLocator.getTransitionService().effectuerActionCreerContentieux(getSession(), transaction, this,
                    false);

            // An empty delay count counts as 0, so "" becomes "1" and "2" becomes "3".
            if (isProchaineDateDeclenchementChangee()) {
                setNbDelaiMute(Integer.toString(Integer.parseInt(getNbDelaiMute().equals("") ? "0" : getNbDelaiMute())
                        + 1));
            }
        } catch (Exception e) {
            if (e instanceof COTransitionException) {
                transaction.addErrors(COActionUtils.getMessage(getSession(), (COTransitionException) e));
            } else {

                transaction.addErrors(e.getMessage());
            }

            // On any failure the id becomes "-1" and the spy is cleared, after the error text has
            // been added to the transaction.
            setIdContentieux("-1");
            _setSpy(null);
        }

    }

    protected boolean _autoInherits() {
        return false;
    }

}
