/*
 * Builds one SchemaTypeSystem when the class is initialized and shares it through a public static
 * field. It loads the implementation class reflectively through this class's own loader and
 * constructs it with this holder class as the argument.
 */
package talletix.system.sDA87574FB2854A64F2B9505B4CDFB1BD;

import java.lang.reflect.Constructor;

import com.bea.xml.SchemaTypeSystem;

/**
 * A utility class for building a SchemaTypeSystem for this set of schemas.
 */
public class TypeSystemHolder
{
    private TypeSystemHolder() {}

    /**
     * A RuntimeException from loadTypeSystem during class initialization surfaces as
     * ExceptionInInitializerError, and later uses of the class then fail with
     * NoClassDefFoundError.
     */
    public static final SchemaTypeSystem typeSystem = loadTypeSystem();

    private static final SchemaTypeSystem loadTypeSystem()
    {
        try
        {
            Class stsiClass =
                Class.forName("com.bea.xbean.schema.SchemaTypeSystemImpl",
                    true,
                    TypeSystemHolder.class.getClassLoader());
            Constructor ctor = stsiClass.getConstructor(new Class[] { Class.class });
            SchemaTypeSystem system = (SchemaTypeSystem)
                ctor.newInstance(new Object[] { TypeSystemHolder.class });
            return system;
        }
        catch (ClassNotFoundException cnfe)
        {
            // can't load SchemaTypeSystemImpl
            // make sure xbean.jar is on the classpath
            throw new RuntimeException(
                "Cannot load com.bea.xbean.SchemaTypeSystemImpl: " +
                "make sure xbean.jar is on the classpath.",
                cnfe);
        }
        catch (Exception e)
        {
            // Covers the reflective failures other than a missing class, such as no matching
            // constructor, a constructor that throws, or a failed cast.
            throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl " +
                 "(" + e.toString() + ")" + ": " +
                 "is the version of xbean.jar correct?", e);
        }
    }
}
