/*
 * Holds an array of replica remote references as ContextInfo data, which ReplicaAwareRef reads
 * back to choose where calls go.
 */
package weblogic.jrmp;

import java.rmi.server.RemoteRef;

public class ReplicationContextInfo extends ContextInfo {

	public ReplicationContextInfo() {
		super();
	}


	public ReplicationContextInfo(RemoteRef[] replicaList) {
		super(3, replicaList);
	}


	public RemoteRef[] getReplicaList() {
		return ((RemoteRef[])data);
	}
}
