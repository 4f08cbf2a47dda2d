package weblogic.entitlement.parser;

import java.security.Principal;
import java.util.Iterator;
import java.util.Map;

import javax.security.auth.Subject;

import weblogic.security.spi.WLSGroup;
import weblogic.security.spi.WLSUser;

/**
 * Stand-in for the entitlement engine's expression language. An expression combines terms with
 * "|" (or), "&" (and, binds tighter), "!" (not) and parentheses. Terms: Usr(name) and Grp(name),
 * a user or group principal of the subject; Rol(name), a role the subject has; Unchecked(), true;
 * Excluded(), false. In a name a backslash makes the next character plain. An empty expression is
 * false.
 */
public final class Parser {
   private static final String SPECIAL = "\\()|&!";

   private final String text;
   private final Subject subject;
   private final Map roles;
   private int pos;

   private Parser(String text, Subject subject, Map roles) {
      this.text = text;
      this.subject = subject;
      this.roles = roles;
   }

   public static String escape(String name) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < name.length(); i++) {
         if (SPECIAL.indexOf(name.charAt(i)) >= 0) sb.append('\\');
         sb.append(name.charAt(i));
      }
      return sb.toString();
   }

   /** Any of the roles: "Rol(a)|Rol(b)". */
   public static String roles2Expr(String[] roles) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; roles != null && i < roles.length; i++) sb.append(i > 0 ? "|" : "").append("Rol(").append(escape(roles[i])).append(')');
      return sb.toString();
   }

   public static String uncheckedExpr() { return "Unchecked()"; }

   public static String excludedExpr() { return "Excluded()"; }

   /**
    * The value of an expression for a subject (null: no principals) and its roles (null: none).
    * Throws IllegalArgumentException for an expression that does not parse.
    */
   public static boolean evaluate(String expression, Subject subject, Map roles) {
      if (expression == null) throw new IllegalArgumentException("no expression");
      Parser p = new Parser(expression, subject, roles);
      if (p.at() < 0) return false;
      boolean v = p.or();
      if (p.at() >= 0) throw p.error("unexpected '" + (char)p.at() + "'");
      return v;
   }

   /** The next character after blanks, -1 at the end. */
   private int at() {
      while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
      return pos < text.length() ? text.charAt(pos) : -1;
   }

   private IllegalArgumentException error(String what) {
      return new IllegalArgumentException(what + " at " + pos + " in expression: " + text);
   }

   private boolean or() {
      boolean v = and();
      while (at() == '|') {
         pos++;
         v |= and();
      }
      return v;
   }

   private boolean and() {
      boolean v = not();
      while (at() == '&') {
         pos++;
         v &= not();
      }
      return v;
   }

   private boolean not() {
      int c = at();
      if (c == '!') {
         pos++;
         return !not();
      }
      if (c == '(') {
         pos++;
         boolean v = or();
         if (at() != ')') throw error("missing ')'");
         pos++;
         return v;
      }
      int start = pos;
      while (pos < text.length() && Character.isLetter(text.charAt(pos))) pos++;
      String term = text.substring(start, pos);
      if (term.length() == 0 || pos >= text.length() || text.charAt(pos) != '(') throw error("expected a term");
      StringBuilder arg = new StringBuilder();
      for (pos++; pos < text.length() && text.charAt(pos) != ')'; pos++) {
         if (text.charAt(pos) == '\\' && pos + 1 < text.length()) pos++;
         arg.append(text.charAt(pos));
      }
      if (pos >= text.length()) throw error("missing ')'");
      pos++;
      String name = arg.toString();
      if (term.equals("Usr")) return hasPrincipal(WLSUser.class, name);
      if (term.equals("Grp")) return hasPrincipal(WLSGroup.class, name);
      if (term.equals("Rol")) return roles != null && roles.containsKey(name);
      if (term.equals("Unchecked") && name.length() == 0) return true;
      if (term.equals("Excluded") && name.length() == 0) return false;
      throw error("unknown term " + term + "(" + name + ")");
   }

   private boolean hasPrincipal(Class type, String name) {
      if (subject == null) return false;
      for (Iterator it = subject.getPrincipals().iterator(); it.hasNext(); ) {
         Principal p = (Principal)it.next();
         if (type.isInstance(p) && name.equals(p.getName())) return true;
      }
      return false;
   }
}
