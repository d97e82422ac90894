/*
 * Loads settings from classpath resources beside this class and caches one provider per resource.
 * getInstance serves REPRISE.properties and getCodeMotifInstance serves
 * CODE_MOTIF_PROPERTIES.properties. Each accessor loads a new provider fully before storing it, so
 * callers get either a loaded instance or an exception. getProperty returns null for absent keys.
 */
package brisaren.aquila.reprise.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ReprisePropertiesProvider {

    private static String PROPERTIES_NAME = "REPRISE.properties";
    private static String CODE_MOTIF_PROPERTIES = "CODE_MOTIF_PROPERTIES.properties";
    private static ReprisePropertiesProvider provider = null;
    private static ReprisePropertiesProvider codeMotifProvider = null;
    private Properties properties = null;

    public ReprisePropertiesProvider() {
        properties = new Properties();
    }

    public static ReprisePropertiesProvider getInstance() throws IOException {
        if (provider == null) {
            // The instance is stored once loaded, so if loading fails, later calls retry.
            ReprisePropertiesProvider nouveau = new ReprisePropertiesProvider();
            nouveau.loadProperties();
            provider = nouveau;
        }
        return provider;
    }

    /**
     * Synchronized, so concurrent first calls build and store only one code-motif instance.
     */
    public static synchronized ReprisePropertiesProvider getCodeMotifInstance() throws IOException {
        if (codeMotifProvider == null) {
            ReprisePropertiesProvider nouveau = new ReprisePropertiesProvider();
            nouveau.loadCodeMotifProperties();
            codeMotifProvider = nouveau;
        }
        return codeMotifProvider;
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    private void loadProperties() throws IOException {
        // With no leading slash, the name resolves relative to this class's package. A missing
        // resource gives a null stream, which load rejects, and any failure becomes an IOException
        // without its cause.
        try (InputStream is = getClass().getResourceAsStream(PROPERTIES_NAME)) {
            properties.load(is);
        } catch (Exception e) {
            throw new IOException("Le fichier Properties est introuvable");
        }
    }

    private void loadCodeMotifProperties() throws IOException {
        try (InputStream is = getClass().getResourceAsStream(CODE_MOTIF_PROPERTIES)) {
            properties.load(is);
        } catch (Exception e) {
            throw new IOException("Le Fichier code_motif_properties est introuvable");
        }
    }
}
