/*
 * Holds one EL function declaration (name, class, signature string) and splits the signature into
 * a method name and parameter type names when it is constructed. getParameters(ClassLoader) then
 * turns those names into Class objects, resolving primitives and array types itself and loading
 * every other name through the given loader. write and read stream only the three constructor
 * strings, and read rebuilds the object through the constructor, so parsing runs again. Equality
 * and hashing use only the function name.
 */
package weblogic.jsp.internal.jsp.tag;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;

import javax.servlet.jsp.tagext.FunctionInfo;

public class FunctionInfoEx extends FunctionInfo implements Cloneable {

	/**
	 * Stays null when the signature contains no "(".
	 */
	private String methodName;
	/**
	 * Stays null when the signature has no "("; it is an empty array when ")" is missing or the
	 * argument list is blank.
	 */
	private String[] parameters;
	
	private String signature;
	
	public FunctionInfoEx(final String name, final String klazz, final String signature) {
		super(name, klazz, signature);
		this.signature = signature;
		// Parsing happens once, here, and the getters only return the cached results.
		parseSignature();
	}
	

	public String getMethodName() {
		return methodName;
	}

	public String[] getParameters() {
		return parameters;
	}
	
	/**
	 * Builds a fresh array on each call, resolving every stored name through getParameterClass. A
	 * null or empty parameter list yields a zero-length array, and a name the loader cannot find
	 * ends the call with ClassNotFoundException.
	 */
	public Class[] getParameters(final ClassLoader cl) throws ClassNotFoundException {
		Class[] _params;
		if(parameters == null || parameters.length == 0) {
			_params=new Class[0];
		}else {
			_params=new Class[parameters.length];
			for(int i = 0; i < parameters.length; i++) {
				_params[i]=getParameterClass(cl, parameters[i]);
			}
		}
		return _params;
	}
	
	/* Parses the String form of the EL function signature into a method name
	 * and parameter type names, so it can later be matched up with a method.
	 */
	private void parseSignature() {
		// The return type comes before the first space, so the method name starts right after it.
		int start = signature.indexOf(' ');
		if(start < 0) {
		    start = 0;
		}
		int lbrace = signature.indexOf("(", start);
		if(lbrace < 0) {
			return;
		}
		// For "int add(int, int)" the space is at index 3 and "(" is at index 7, which gives the
		// method name "add".
		methodName = signature.substring(start+1, lbrace).trim();
		int rbrace = signature.indexOf(")", lbrace);
		// The search starts at lbrace, so this test only passes when indexOf returns -1, meaning
		// there is no ")".
		if(rbrace <= 0) {
			this.parameters = new String[0];
			return;
		}
		String args = signature.substring(lbrace+1, rbrace).trim();
		if(args.length() == 0) {
			this.parameters = new String[0];
			return;
		}
		
		// For the argument text "int a, java.lang.String b", this yields the types ["int",
		// "java.lang.String"].
		String[] params = args.split(",");
		parameters = new String[params.length];
		for(int i = 0; i < params.length; i++) {
			parameters[i] = parseParameterType(params[i].trim());
		}
	}
	
	/**
	 * Only the three strings the constructor needs are written, in the order read expects; the
	 * parsed fields are derived again on read.
	 */
	public void write(ObjectOutputStream out) throws IOException {
		out.writeObject(this.getName());
		out.writeObject(this.getFunctionClass());
		out.writeObject(this.getFunctionSignature());
	}
	
	public static FunctionInfoEx read(ObjectInputStream in) throws IOException, ClassNotFoundException {
		String name = (String)in.readObject();
		String clazz = (String)in.readObject();
		String signature = (String)in.readObject();
		return new FunctionInfoEx(name, clazz, signature);
	}
	
	/**
	 * Maps the eight primitive type names to their TYPE classes and returns null for every other
	 * name, which tells the caller to use the class loader.
	 */
	private static Class getPrimitiveClass(final String strType) {
		if("int".equals(strType)) {
			return Integer.TYPE;
		}else if("long".equals(strType)) {
			return Long.TYPE;
		}else if("byte".equals(strType)) {
			return Byte.TYPE;
		}else if("short".equals(strType)) {
			return Short.TYPE;
		}else if("boolean".equals(strType)) {
			return Boolean.TYPE;
		}else if("char".equals(strType)) {
			return Character.TYPE;
		}else if("float".equals(strType)) {
			return Float.TYPE;
		}else if("double".equals(strType)) {
			return Double.TYPE;
		}
		
		return null;
	}
	
	private static String parseParameterType(String paramSignature) {
		// A parameter may be given as "Type name"; keep only the type
		int idx = paramSignature.indexOf(' ');

		if(idx == -1) {
			return paramSignature;
		}
		
		// For "int count" this returns "int".
		return paramSignature.substring(0, idx).trim();
	}
	
	private static Class getParameterClass(final ClassLoader cl, final String param) throws ClassNotFoundException {

		int idx;
		Class clazz;
		// The test is > 0, so a name that begins with "[" is not treated as an array and goes to
		// loadClass unchanged.
		if((idx = param.indexOf('[')) > 0) {
			String componentType = param.substring(0,idx);
			
			Class component = getPrimitiveClass(componentType);
			
			if(component == null) {
				component = cl.loadClass(componentType);
			}
			
			// Counts the dimensions: "int[][]" gives the component int and a count of 2.
			int count = 0;
			for(int i = idx; i < param.length(); i++) {
				if(param.charAt(i) == '[') {
					count++;
				}
			}
			
			// Creates a throwaway array whose dimension lengths are all zero, only to obtain its
			// class; for int with a count of 2 that class is int[][].
			clazz = Array.newInstance(component, new int[count]).getClass();
		}else {
			/* a primitive or a class name */
			clazz = getPrimitiveClass(param);
			if(clazz == null) {
				clazz = cl.loadClass(param);
			}
		}
		
		return clazz;
	}


	@Override
	public boolean equals(final Object o) {
	   // Only the name is compared, which keeps equals consistent with hashCode.
	   if(!(o instanceof FunctionInfoEx)) {
		   return false;
	   }
	   FunctionInfoEx fi = (FunctionInfoEx)o;
	   return this.getName().equals(fi.getName());
	}


	@Override
	public int hashCode() {
		return this.getName().hashCode();
	}
	
	
}
