package weblogic.jsp.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import weblogic.jsp.compiler.ILineInfo;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.internal.client.ClientUtilsImpl;
import weblogic.jsp.internal.java.JavaLocator;
import weblogic.jsp.internal.java.MappedJavaSourceFile;
import weblogic.jsp.internal.text.IOffsetMap;
import weblogic.jsp.languages.ICompositeFileBuilder;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.util.filesystem.FS;

/**
 * Builds the Java file generated from a source file, piece by piece, and remembers where each
 * piece came from. Code copied from the source maps to it character for character; generated
 * text given a source position maps to that position; anything from an included file maps to
 * the include directive of the source file. Closing writes the file under the output root,
 * compiles it there and gives the mapped file, whose diagnostics move back onto the source.
 */
public class CompositeFileBuilder implements ICompositeFileBuilder {

    private final CPL _cpl;
    private final ILineInfo _sourceLines;
    private final IFile _outputRoot;
    private final String _path;
    private final StringBuilder _src = new StringBuilder();
    /** {Java start, Java end, source start, source end, 1 when copied verbatim} */
    private final List<int[]> _segments = new ArrayList<int[]>();
    private final Map<String, Range> _javaRanges = new HashMap<String, Range>();
    private String _encoding = "UTF-8";

    /**
     * @param filePath the path of the Java file under the output root
     */
    public CompositeFileBuilder(CPL cpl, ILineInfo sourceLines, IFile outputRoot, String filePath) {
        _cpl = cpl;
        _sourceLines = sourceLines;
        _outputRoot = outputRoot;
        _path = filePath;
    }

    public String dumpSrc() {
        return _src.toString();
    }

    /**
     * Copies the region's text, which maps to where it stands in its file.
     */
    public void appendRegion(ITokenStream region, IIncludeInfo includeInfo) {
        StringBuilder text = new StringBuilder();
        for (Iterator it = region.getIterator(region.getStartingOffset(), false); it.hasNext(); )
            text.append(((IToken)it.next()).getLexeme());
        add(text.toString(), region.getStartingOffset(), includeInfo, true);
    }

    /**
     * Copies the whole text of an included file.
     */
    public void appendRegion(IIncludeInfo includeInfo) {
        appendRegion(includeInfo.getTokenStream(), includeInfo);
    }

    /**
     * Generated text that belongs to the source at the given line and column (0-based), or to
     * no source position when the line is negative.
     */
    public void appendString(String portion, int startingLineNum, int startingLineColNum, IIncludeInfo includeInfo) {
        add(portion, offset(startingLineNum, startingLineColNum, includeInfo), includeInfo, false);
    }

    /**
     * Text copied from the source, starting at the given line and column (0-based).
     */
    public void appendString2(String portion, int startingLineNum, int startingLineColNum, IIncludeInfo includeInfo) {
        add(portion, offset(startingLineNum, startingLineColNum, includeInfo), includeInfo, true);
    }

    private int offset(int line, int column, IIncludeInfo includeInfo) {
        if (line < 0)
            return -1;
        ILineInfo lines = includeInfo != null ? includeInfo.getLineInfo() : _sourceLines;
        return lines.getStartingOffset(line) + column;
    }

    private void add(String text, int sourceStart, IIncludeInfo includeInfo, boolean verbatim) {
        int start = _src.length();
        _src.append(text);
        if (sourceStart < 0 || text.length() == 0)
            return;
        if (includeInfo != null) {
            while (includeInfo.getParentInclude() != null)
                includeInfo = includeInfo.getParentInclude();
            _segments.add(new int[] { start, _src.length(), includeInfo.getIncludeStartingOffset(),
                                      includeInfo.getIncludeEndingOffset(), 0 });
        }
        else if (verbatim)
            _segments.add(new int[] { start, _src.length(), sourceStart, sourceStart + text.length(), 1 });
        else
            _segments.add(new int[] { start, _src.length(), sourceStart, sourceStart, 0 });
    }

    public void setEncoding(String encoding) {
        _encoding = encoding;
    }

    /**
     * Each type of the file, with the range of the file it spans; filled when it is closed.
     */
    public Map<String, Range> getJavaRangeMap() {
        return _javaRanges;
    }

    public int getSize() {
        return _src.length();
    }

    /**
     * Writes the Java file under the output root and compiles it into the output root.
     */
    public IMappedSourceFile close() {
        IFile javaFile = FS.getIFile(_outputRoot, _path);
        File file = javaFile.getFile();
        file.getParentFile().mkdirs();
        String text = _src.toString();
        try {
            Writer w = new OutputStreamWriter(new FileOutputStream(file), _encoding);
            try {
                w.write(text);
            } finally {
                w.close();
            }
            MappedJavaSourceFile jsf = new MappedJavaSourceFile(_cpl, javaFile);
            jsf.load(new StringReader(text));
            JavaLocator locator = ClientUtilsImpl.javaBuild(jsf, _outputRoot);
            jsf.setMapping(locator, new SegmentMap(), _sourceLines);
            _javaRanges.putAll(locator.getJavaRangeMap());
            return new MappedSourceFile(jsf, null, locator);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    /**
     * Offsets between the Java text (target) and the source (source) through the segments.
     */
    private class SegmentMap implements IOffsetMap {
        /**
         * An offset at the end of a segment maps to the segment's end, so that a range that ends
         * there maps too.
         */
        public int getSourceOffset(int javaOffset) {
            int[] end = null;
            for (int[] s : _segments) {
                if (s[0] <= javaOffset && javaOffset < s[1])
                    return s[4] == 1 ? s[2] + javaOffset - s[0] : s[2];
                if (javaOffset == s[1])
                    end = s;
            }
            return end == null ? -1 : end[3];
        }

        public int getTargetOffset(int sourceOffset) {
            for (int[] s : _segments)
                if (s[4] == 1 && s[2] <= sourceOffset && sourceOffset <= s[3])
                    return s[0] + sourceOffset - s[2];
            return -1;
        }
    }
}
