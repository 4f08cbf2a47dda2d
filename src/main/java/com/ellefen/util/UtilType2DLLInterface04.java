/*
 * Loads a native authentication library once per JVM, picking its name from the os.arch property,
 * and declares native methods that work on a long handle: nativeCreate returns one, and the
 * initialize, token and cleanup methods take one. The native methods link only after the
 * constructor has loaded the library.
 */
package com.ellefen.util;

import java.io.File;

import weblogic.sqlserverutil.UtilException;

public class UtilType2DLLInterface04
{
  private static String footprint ="$Revision:   1.3.3.0  $";
  /**
   * Static, so every instance shares it, and it is set only after a load succeeds, so a failed
   * load leaves it false and the next constructor tries again.
   */
  static boolean loaded = false;
  private static final String type2DLLName = "DDJDBCAuth04";
  private static final String type2DLL64Name = "DDJDBC64Auth04";

  // support x64 systems
  private static final String type2DLLx64Name = "DDJDBCx64Auth04";

   /**
    * A null or empty path lets System.loadLibrary search java.library.path; any other path is
    * joined to the name plus .dll, so C:\lib on amd64 gives C:\lib\DDJDBCx64Auth04.dll. Any Error
    * thrown while loading becomes UtilException 1037 naming that file.
    */
   public UtilType2DLLInterface04(String libraryPath) throws UtilException
   { 
    if (!loaded)    
    try
    {        
       if ( libraryPath == null || libraryPath.length() == 0 ) 
         System.loadLibrary(getLibraryName());   
      // Add the delimiter only if it doesn't exist already.
     else if (libraryPath.endsWith(File.separator))
        System.load(libraryPath + getLibraryName() + ".dll");
      else
        System.load(libraryPath + File.separatorChar + getLibraryName() + ".dll");
      loaded = true;
    }
    catch (Error e) 
    { throw new UtilException(1037,getLibraryName()+".dll"); }
   }
   // support x64 systems
   public String getLibraryName()
   {
       // Exact, case-sensitive match: ia64 gives DDJDBC64Auth04, amd64 gives DDJDBCx64Auth04, and
       // any other value, x86 included, gives DDJDBCAuth04.
       if (System.getProperty("os.arch").equals("ia64"))
           return type2DLL64Name;
       else if (System.getProperty("os.arch").equals("amd64"))
           return type2DLLx64Name;   
       else
           return type2DLLName;
   }

   /************************************************************************/
   /*  Native methods						*/
   /************************************************************************/
   public native long   nativeCreate();
   public native void   nativeInitialize2(long hAuth, String secmech, int connectOptions) throws Exception;
   public native void   nativeInitialize(long hAuth, String secmech)           throws Exception;
   public native byte[] nativeGetSecurityToken(long hAuth, byte[] initToken)   throws Exception;
   public native byte[] nativeGetSecurityToken2(long hAuth, byte[] initToken, int setMutualAuth) throws Exception;
   public native void   nativeCleanup(long hAuth) throws Exception; 

}
