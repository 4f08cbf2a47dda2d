package weblogic.jsp.compiler.html;

/**
 * Results come only through the Callback given to setCallback, because parse returns nothing.
 */
public interface IHtmlParser {

    // receives parse events
    public interface Callback {

        void onText(IHtmlToken token);

        void onStartTagBegin(String name, IHtmlToken token);

        void onBeginAttribute(String name, IHtmlToken token);

        /**
         * No name or token is passed here, so the receiver must pair this with the preceding
         * onBeginAttribute.
         */
        void onEndAttribute();

        void onStartTagEnd(IHtmlToken token);

        void onEndTag(String name, IHtmlToken token);

        void onBeginComment(IHtmlToken token);

        void onEndComment(IHtmlToken token);
    }

    public interface IHtmlToken {

        int getStart();

        int getEnd();

        String getText();
    }

    // set an optional callback. Parsing will call the callback during parse
    void setCallback(Callback callback);

    // parse, calling the callback
    void parse(char[] src, int cursor, int end);

    // get the current attribute name, available only when in the middle of
    // a start tag
    String currentAttribute();

    // get the top tag. the argument is used to index this stack, allowing
    // for skipping of parents
    String topTag(int skip);

    // are we parsing a start tag
    boolean isInStartTag();
}
