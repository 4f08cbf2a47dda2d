/*
 * Keeps one ICSSInfoFeature per CPL, stored as a feature of the CPL under the ICSSInfoFeature
 * class key. It holds the ICSSInfo of each CSS file, keyed by URI. addCSSInfo stores results, and
 * getCSSInfo resolves the requested paths against the CPL's source roots. It then returns the
 * single matching info, or a CSSMergedInfo over several.
 */
package weblogic.jsp.internal.css.info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.css.ICSSInfoFeature;
import weblogic.jsp.compiler.css.ICSSInfoFeature.ICSSInfo;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.util.filesystem.FS;

/**
 * This is used to hold and cache the information of CSS files per CPL.
 */
public class CSSInfoFeature {

    protected static final Class PROP = ICSSInfoFeature.class;

    public static ICSSInfoFeature createFeature(ICPL cll) {

        Impl instance = null;

        // Locking the CPL makes the check-and-set atomic, so concurrent callers share one Impl
        // instead of each installing its own.
        synchronized (cll) {
            instance = (Impl) cll.getFeature(PROP);
            if (instance == null) {
                instance = new Impl(cll);
                cll.setFeature(PROP, instance);
            }
        }

        return instance;
    }

    public static ICSSInfoFeature addCSSInfo(ICPL cll, ICSSInfo info) {

        Impl feature = (Impl) createFeature(cll);

        if (feature != null) {
            feature.addCSSInfo(info);
        }
        return feature;
    }

    private static class Impl implements ICSSInfoFeature {

        private Map _cssInfo = new HashMap();
        private ICPL _cpl;

        public Impl(ICPL cll) {
            _cpl = cll;
        }

        public ICSSInfo[] getCSSInfo() {
            synchronized (_cssInfo) {
                return (ICSSInfo[])
                        _cssInfo.values().toArray(new ICSSInfo[_cssInfo.size()]);
            }
        }

        /**
         * An empty array gives null, and one path gives the stored info for the resolved file's
         * URI, or null. With several paths, only those that resolve and are stored are kept, in
         * the given order, and wrapped in a new CSSMergedInfo on every call. If none is found the
         * result is null.
         */
        public ICSSInfo getCSSInfo(String[] uris) {

            if (uris.length == 0) {
                return null;
            }

            synchronized (_cssInfo) {
                if (uris.length == 1) {
                    IFile file = getIFileForPath(_cpl, uris[0]);
                    if (file != null) {
                        return (ICSSInfo)_cssInfo.get(file.getURI().toString());
                    }
                }
                else {
                    List styles = new ArrayList();
                    IFile file;

                    for (int i = 0; i < uris.length; i++) {
                        file = getIFileForPath(_cpl, uris[i]);
                        if (file != null && _cssInfo.containsKey(file.getURI().toString())) {
                            styles.add(_cssInfo.get(file.getURI().toString()));
                        }
                    }

                    if (styles.size() > 0) {
                        return new CSSMergedInfo(styles);
                    }
                }
                return null;
            }
        }

        public void addCSSInfo(ICSSInfo info) {
            synchronized (_cssInfo) {
                // Stored under info.getURI(), while lookups use the resolved file's
                // getURI().toString(), so the two must be the same string for the info to be
                // found.
                _cssInfo.put(info.getURI(), info);
            }
        }

        /**
         * Tries each source root in order and returns the first file that exists there, or null if
         * no root has it.
         */
        private IFile getIFileForPath(ICPL cll, String path) {
            IFile ret = null;

            Iterator i = cll.getSourcePaths().iterator();
            while (i.hasNext()) {
                IFile rootPath = (IFile)i.next();
                ret = FS.getIFile(rootPath, path);
                if (ret != null && ret.exists()) {
                    return ret;
                }
            }
            return null;
        }
    }
}
