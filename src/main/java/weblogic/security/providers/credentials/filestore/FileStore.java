/*
 * Reads and writes one XML document kept encrypted in a file, guarding each access with a file
 * read/write lock built from the same file name. The constructor makes sure the file and its
 * parent directories exist, and it records the file's last-modified time. readFile decrypts and
 * parses the file under the read lock. writeFile serializes a DOM through an encrypting stream
 * under the write lock. Both refresh the stored timestamp, so checkDirty reports a change only
 * when the file's timestamp moved after this object last read or wrote it. checkNew stays true for
 * a file this constructor created until a writeFile succeeds.
 */
package weblogic.security.providers.credentials.filestore;

import com.bea.common.security.ApiLogger;
import com.bea.common.security.service.JAXPFactoryService;
import com.bea.security.utils.encryption.EncryptedStreamFactory;
import com.bea.security.utils.lock.FileRWLock;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * implement the file store to read and write the file containing
 * encrypted username&password.
 *
 */
class FileStore {

    private File file = null;
    private FileRWLock lock = null;
    /**
     * True only when the constructor had to create the file. A successful writeFile clears it, and
     * checkNew reports it.
     */
    private boolean newFile = false;
    /**
     * Last-modified time in milliseconds, as seen at construction or at the last read or write.
     * checkDirty compares the file's current time against it.
     */
    private long modifyTime;
    /**
     * Turned into a char array on every read and write, once for the decrypting stream and once
     * for the encrypting stream. A null value therefore fails at toCharArray.
     */
    private String password = null;
    private String encryptAlgorithm = null;
    private JAXPFactoryService jaxpFactoryService = null;

    /**
     * constructor
     * @param fileName file store file's name
     * @param password the password to decrypt the file
     * @param encryptAlgorithm
     * @param jaxpFactoryService
     * @throws FileStoreException
     */
    public FileStore(String fileName,
                     String password,
                     String encryptAlgorithm,
                     JAXPFactoryService jaxpFactoryService)
            throws FileStoreException {
        this.password = password;
        this.jaxpFactoryService = jaxpFactoryService;
        this.encryptAlgorithm = encryptAlgorithm;

        file = new File(fileName);

        try {
            // Only a missing file is created. An existing file is left as it is, and newFile stays
            // false.
            if (!file.exists()) {
            	
            	
            	File path = file.getParentFile();
            	// getParentFile is null for a bare name such as "store.xml". In that case no
            	// directory is made and the file is created relative to the working directory.
            	if (path != null && !path.exists() ){
            		/* throw an exception if the path cannot be created.*/
                	if (!path.mkdirs()){
                		throw new FileStoreException("IO exception.: the given file path ["+path.getPath()+"] does not exist and can not be created.");
                	}
                }
                file.createNewFile();
                newFile = true;
            }
            
           
            
        } catch (IOException e) {
            throw new FileStoreException("IO exception.", e);
        }
        // The baseline is taken after any creation, so a freshly created file does not count as
        // dirty.
        modifyTime = file.lastModified();
        lock = new FileRWLock(fileName);
    }

    /**
     * read the file store to get all encrypted XML document.
     * @return decrypted Document
     * @throws FileStoreException
     */
    public Document readFile() throws FileStoreException {
        try {
            // The read lock is held while the timestamp is taken and the stream is parsed. The
            // finally block releases it even when parsing throws.
            lock.readLock();
            // The timestamp is recorded before parsing, so a write by anyone else after this point
            // makes checkDirty return true.
            modifyTime = file.lastModified();
            return this.jaxpFactoryService.newDocumentBuilderFactory()
                    .newDocumentBuilder()
                    .parse(EncryptedStreamFactory
                            .getDecryptedInputStream(lock.getFileInputStream(),
                                    password.toCharArray(), encryptAlgorithm));
            
            
        } catch (IOException e) {
            // I/O failures from the decrypting stream and malformed XML both map to the same
            // illegal-format message.
            throw new FileStoreException(ApiLogger
                    .getIllegalFileFormatForFileStore(), e);
        } catch (SAXException e) {
            throw new FileStoreException(ApiLogger
                    .getIllegalFileFormatForFileStore(), e);
        } catch (ParserConfigurationException e) {
            throw new FileStoreException("Parse xml doc error.", e);
        } finally {
            try {
                // If the unlock throws, its exception replaces any exception already leaving the
                // try block.
                lock.readUnlock();
            } catch (IOException e) {
                throw new FileStoreException("IO exception.", e);
            }
        }
    }

    /**
     * write a encrypted XML document to the file store.
     * @param doc the document to write to
     * @throws FileStoreException
     */
    public void writeFile(Document doc) throws FileStoreException {

        try {
            // The write lock is held for the whole serialization. writeXml closes the encrypted
            // stream itself, before the lock is released.
            lock.writeLock();
            writeXml(doc, EncryptedStreamFactory.getEncryptedOutputStream(lock
                    .getFileOutputStream(), password.toCharArray(),
                    encryptAlgorithm));
            // Cleared only when writeXml returns normally. A failed write leaves a new file still
            // reported as new.
            newFile = false;
        } catch (IOException e) {
            throw new FileStoreException("IO exception.", e);
        } finally {
            try {
                lock.writeUnlock();
            } catch (IOException e) {
                throw new FileStoreException("IO exception.", e);
            }
            // Runs after a successful unlock, even when the write failed. As a result, this
            // object's own write never makes checkDirty true.
            modifyTime = file.lastModified();
        }

    }

    /**
     * Serializes the whole DOM to out with a transformer that has no output properties set. The
     * finally block flushes and closes out whether or not the transform succeeds.
     */
    private void writeXml(Document doc, OutputStream out)
            throws FileStoreException {
        try {
            DOMSource source = new DOMSource(doc);

            StreamResult result = new StreamResult(out);

            Transformer transformer = jaxpFactoryService
                    .newTransformerFactory().newTransformer();
            transformer.transform(source, result);

        } catch (TransformerConfigurationException e) {
            throw new FileStoreException("Parse xml doc error.", e);
        } catch (TransformerFactoryConfigurationError e) {
            // This is an Error, not an Exception, so it is caught explicitly to be wrapped as a
            // FileStoreException like the other transform failures.
            throw new FileStoreException("Parse xml doc error.", e);
        } catch (TransformerException e) {
            throw new FileStoreException("Parse xml doc error.", e);
        } finally {
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                throw new FileStoreException("IO exception.", e);
            }
        }
    }

    /**
     * check whether the file store is updated.
     * @return true if the file has been updated.
     */
    public boolean checkDirty(){
        // Any difference counts, not just a later time. For example, a stored 1000 and a current
        // 2000 give true, and so does a file whose timestamp went back to 500.
        return file.lastModified() != modifyTime;
    }
    public boolean checkNew(){
        return newFile;
    }
}
