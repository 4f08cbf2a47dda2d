package weblogic.jrmp;

public class ActivationContextInfo extends ContextInfo {
    public ActivationContextInfo(){
	super();
    }

    // 1 is the context info id for activation data
    public ActivationContextInfo(Object data){
	super(1, data);
    }

    public Object getActivationID(){
	return data;
    }
}
