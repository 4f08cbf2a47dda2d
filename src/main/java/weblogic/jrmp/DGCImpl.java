package weblogic.jrmp;

import java.rmi.RemoteException;
import java.rmi.dgc.DGC;
import java.rmi.dgc.Lease;
import java.rmi.dgc.VMID;
import java.rmi.server.ObjID;

import weblogic.rmi.extensions.server.ServerHelper;

public class DGCImpl implements DGC 
{
	public final static int OID = 25;

	// 10 minute lease value
	private final static long leaseValue = (60L * 10L * 1000L);

	public DGCImpl() throws RemoteException
	{
		ServerHelper.exportObject(this);
	}

	public Lease dirty(ObjID[] ids, long seqNum, Lease lease) 
		throws RemoteException
	{
		// reuse the client's VMID, creating one if absent
		VMID vmid = lease.getVMID();
		if (vmid == null)
		{
			vmid = new VMID();
		}
		
		return new Lease(vmid, leaseValue);
	}

	public void clean(ObjID[] ids, long seqNum, 
                                VMID vmid, boolean strong)
		throws RemoteException
	{
	}

}
