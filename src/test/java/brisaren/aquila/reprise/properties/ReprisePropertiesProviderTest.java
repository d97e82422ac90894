package brisaren.aquila.reprise.properties;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * Les codes motif sont chargés au premier motif, par les threads d'importation qui démarrent
 * ensemble.
 */
public class ReprisePropertiesProviderTest {

	@Test
	public void codesMotifChargesUneFoisPourTousLesThreads() throws Exception {
		// premier motif de la JVM, comme à chaque lancement du programme ; dix fois, la course étant brève
		Field codeMotifProvider = ReprisePropertiesProvider.class.getDeclaredField("codeMotifProvider");
		codeMotifProvider.setAccessible(true);
		for (int tour = 0; tour < 10; tour++) {
			codeMotifProvider.set(null, null);
			final CyclicBarrier depart = new CyclicBarrier(30);
			final AtomicInteger trouves = new AtomicInteger();
			Thread[] threads = new Thread[30];
			for (int i = 0; i < threads.length; i++) {
				threads[i] = new Thread() {
					public void run() {
						try {
							depart.await();
							if ("5210001".equals(ReprisePropertiesProvider.getCodeMotifInstance().getProperty("1"))) {
								trouves.incrementAndGet();
							}
						} catch (Exception e) {
							// compté comme non trouvé
						}
					}
				};
				threads[i].start();
			}
			for (int i = 0; i < threads.length; i++) {
				threads[i].join();
			}
			assertEquals(30, trouves.get());
		}
	}
}
