package com.lanvino.voip;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Properties;

/**
 * Runs a test class on a variant of the app: the same classes on the resources that
 * scripts/android-prepare.sh linked with src/variants/NAME/res over the app's own, which Robolectric
 * loads through test_config_NAME.properties. The variant is the class's {@link Variant}, else the
 * system property "variant" (mvn -Dvariant=NAME), else none: the app of src/main/res.
 */
public class VariantTestRunner extends RobolectricTestRunner {

    /** The variant a test class runs on: its folder's name under src/variants. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Variant {
        String value();
    }

    public VariantTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Variant variant = getTestClass().getAnnotation(Variant.class);
        String name = variant != null ? variant.value() : System.getProperty("variant", "");
        if (name.isEmpty()) {
            return super.getBuildSystemApiProperties();
        }
        String config = "com/android/tools/test_config_" + name + ".properties";
        try (InputStream in = VariantTestRunner.class.getClassLoader().getResourceAsStream(config)) {
            if (in == null) {
                throw new IllegalArgumentException("no variant " + name + " (src/variants/" + name + "/res)");
            }
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
