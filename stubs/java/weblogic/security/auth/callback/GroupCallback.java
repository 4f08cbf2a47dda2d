package weblogic.security.auth.callback;

import java.util.Collection;

import javax.security.auth.callback.Callback;

/** Stand-in for the server's callback that hands a login module the group names of an asserted identity. */
public class GroupCallback implements Callback {
   private final String prompt;
   private Collection value;

   public GroupCallback(String prompt) { this.prompt = prompt; }

   public Collection getValue() { return value; }

   public void setValue(Collection value) { this.value = value; }

   public String toString() { return prompt + value; }
}
