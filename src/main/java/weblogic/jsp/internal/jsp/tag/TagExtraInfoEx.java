/*
 * Validates each use of a custom tag through Grammar objects; the standard isValid and
 * getVariableInfo(TagData) only assert false. init builds, once, a map of case-insensitive regex
 * rules keyed by attribute name, taken from each attribute's "validationrule" property, along with
 * a prototype Grammar. getTagGrammar hands each caller a fresh Grammar bound to that caller's
 * validator context. The Grammar warns about a misplaced tag in begin, checks and records
 * attribute values in recordValue, and builds the scripting variables in getVariableInfo.
 * getAttributeRule reads the map that init builds.
 */
package weblogic.jsp.internal.jsp.tag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagVariableInfo;
import javax.servlet.jsp.tagext.VariableInfo;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.jsp.ITagLibraryFeature;
import weblogic.jsp.languages.jsp.IJspTagValidator;
import weblogic.jsp.languages.jsptransition.schema.IQualifiedName;
import weblogic.jsp.wlw.util.ArrayMap;

public class TagExtraInfoEx extends TagExtraInfo implements IJspTagValidator {

    /**
     * The declared scripting variables; every Grammar reads them to build its name map and its
     * VariableInfo results.
     */
    private TagVariableInfo[]    _vars;
    private Map                  _patternMap;
    private IJspTagValidator.ITagGrammar  _grammar;

    public TagExtraInfoEx(TagVariableInfo[] vars)
    {
    	super();
        _vars = vars;
    }
    
    /**
     * The method is synchronized and returns early once _grammar exists, so the rule map and the
     * prototype are built only once. getTagInfo() must already be set, which the assert checks.
     */
    protected synchronized void init() {
    	if(_grammar != null) {
    		return;
    	}
    	
        ITagLibraryFeature.ITagInfoEx info = (ITagLibraryFeature.ITagInfoEx) getTagInfo();
        assert (info != null);
        
        _patternMap = new ArrayMap();
        ITagLibraryFeature.ITagAttrInfoEx[] attrs = info.getAttributesEx();
        for (int i = 0; i < attrs.length; i++) {
            ITagLibraryFeature.ITagAttrInfoEx attr = attrs[i];
            String rule = attr.getPropertyEx("validationrule");
            if (rule != null) {
                // An invalid regular expression fails here with a PatternSyntaxException, thrown
                // out of init.
                _patternMap.put(attr.getName(), 
                                Pattern.compile(rule, Pattern.CASE_INSENSITIVE));
            }
        }        
        
        if(_grammar == null) {
        	_grammar = new Grammar(info);
        }
    }
    
    public IJspTagValidator.ITagGrammar getTagGrammar(
			IJspTagValidator.IValidatorContext context) {
    	init();
		// clone builds a new Grammar from the same tag info rather than copying state, so each
		// caller gets its own varMap and context; the prototype never receives a context.
		Grammar grammar = (Grammar)_grammar.clone();
		grammar.setContext(context);
		
		return grammar;
	}
 
    public boolean isValid(TagData data) { 
        assert false;
        return false;
    }

    @Override
	public VariableInfo[] getVariableInfo(TagData data) {
    	assert false;
        return null;
    }

    private class Grammar implements ITagGrammar {
    	
        private ITagLibraryFeature.ITagInfoEx _info;
        private IValidatorContext _context;
        private Map varMap;
        /**
         * varMap gets a "" entry for each variable whose name comes from an attribute, and it
         * stays null when there are none.
         */
        private Grammar(ITagLibraryFeature.ITagInfoEx info) {
        	_info = info;
            for (int i = 0; i < _vars.length; i++) {
                if(_vars[i].getNameFromAttribute() != null) {
                    if(varMap == null) {
                    	varMap = new ArrayMap();
                    }
                    varMap.put(_vars[i].getNameFromAttribute(), "");
                }
            }    	
        }
        
        @Override
        public Object clone() {
        	return new Grammar(_info);
        }

        public void setContext(IValidatorContext context) {
        	_context=context;
        }
        
        public boolean begin(IToken first, IToken last) {
            
            // A placement problem only adds a warning; begin always returns true.
            if(!checkValidParent(first, last)) {
            	_context.getDiagnosticList().add(first.getStartingOffset(), last.getEndingOffset() ,
	                                    "jsp.action.tag.invalid-parent",
	                                    null, Diagnostic.Severity.WARNING);
            }
            
        	return true;
        }
        
        private boolean checkValidParent(IToken first, IToken last) {
            String parents = _info.getPropertyEx("requiredparent");
            String strIllegalAncestor = _info.getPropertyEx("illegalancestor");
            
            // The innermost enclosing tag is last, so the last index is the direct parent.
            List tags = _context.getOuterTags();
            // At top level, the tag is valid only if no parent is required.
            if (tags.size() == 0) {
                return parents == null;
            }
            
            int iTagParent = tags.size() - 1;
            ITagLibraryFeature.ITagLibInfoEx taglib = null;
            IQualifiedName nameParent = (IQualifiedName) tags.get(iTagParent);
            
            // If the parent tag is "jsp:body", then assume that <jsp:body> belongs
            // to the tag it is contained in, not to the <jsp:body> tag.
            
            if ("body".equals(nameParent.getName())) {
            	taglib = _context.getTagLibraryFromPrefix(nameParent.getQualifier());
                final String urn = taglib != null ? taglib.getReliableURN()  : null;

                // The grandparent is used only when the "body" prefix maps to the standard JSP
                // page namespace and a grandparent exists; otherwise "body" is itself treated as
                // the parent.
                if (urn != null && urn.equals("http://java.sun.com/JSP/Page") && tags.size() >= 2) {
                    iTagParent = tags.size() - 2;
                    nameParent = (IQualifiedName) tags.get(iTagParent);
                }
            }
            
            // Check illegal ancestors
            if (strIllegalAncestor != null) {
                // Walks from the parent outward to the outermost tag and warns about the first
                // illegal ancestor found; this never changes the returned result.
                for (int iTag = iTagParent; iTag >= 0; --iTag) {
                    IQualifiedName nameAncestor = (IQualifiedName) tags.get(iTag);
                    if (isRequiredSetMember(nameAncestor,
                            strIllegalAncestor, _info)) {
                    	_context.getDiagnosticList().add(first.getStartingOffset(), last.getEndingOffset(),
                											"jsp.action.tag.invalid-ancestor",
            												new Object[] { _context.getTagName(), nameAncestor}, Diagnostic.Severity.WARNING);
                        
                        break;
                    }
                }
            }
                 
            // Verify required parent
            taglib = _context.getTagLibraryFromPrefix(nameParent.getQualifier());

            // When the parent's library or tag is unknown, the tag is valid only if it requires no
            // parent.
            if (taglib == null) {
                return parents == null;
            }
            
            ITagLibraryFeature.ITagInfoEx infoParent = taglib.getTagEx(nameParent.getName());

            if (infoParent == null) {
                return parents == null;
            }
            
            String children = infoParent.getPropertyEx("requiredchild");

            if (parents == null && children == null) {
                return parents == null;
            }

            IQualifiedName name = _context.getTagName();
            
            // Returns false in two cases. The first is when this tag requires parents and the
            // actual parent is not among them. The second is when this tag requires none but the
            // parent lists required children that do not include it. When this tag has required
            // parents, the parent's required children are not checked.
            if (!(parents != null || isRequiredSetMember(name, children, infoParent))
                || !isRequiredSetMember(nameParent, parents, _info)) {
                return false;
            }

            return true;
        }
        
        /**
         * The set is a whitespace-separated list of names, each optionally written as prefix:name,
         * and a null set matches any name. Only the first occurrence of the name that indexOf
         * finds is examined.
         */
        private boolean isRequiredSetMember(IQualifiedName qName, String set, ITagLibraryFeature.ITagInfoEx tag) {
            if(set == null) {
                return true;
            }
        	
            String name = qName.getName();
            
            int i = set.indexOf(name);
            if(i == -1) {
                return false;
            }
            
            boolean qualified = false;
            boolean left = true; // Only matches from here down are interesting.
            if(i != 0) {
                char ch = set.charAt(i-1);
                qualified = (ch == ':');
                // The match must start at the beginning of the set, after whitespace, or after
                // ":"; the last of these marks a qualified name.
                left = qualified || Character.isSpace(ch);
            }
            
            boolean right = true;
            if(i+name.length() < set.length()) {
                // The match must end at the end of the set or before whitespace.
                right = Character.isSpace(set.charAt(i+name.length()));
            }
            
            if(left && right) {
                if(qualified) {
                    int start = i;
                    // Scans back to the previous whitespace, so for "x:item" the prefix is "x".
                    while(start > 0) {
                        if(Character.isSpaceChar(set.charAt(start-1))) {
                            break;
                        }
                        start--;
                    }
                    
                    String prefix = set.substring(start,  i-1);
                    
                    // The prefix is resolved through the declaring tag's own library, and the
                    // actual qualifier must be a prefix for the resulting URI.
                    String uri = tag.getTagLibraryEx().getLink(prefix);
                    
                    if(uri == null) {
                        return false;
                    }
                    
                    if(!_context.isTagLibraryPrefix(qName.getQualifier(),uri)) {
                        return false;
                    }
                }
                
                return true;
            }
            
            return false;
        }

		public void recordValue(IQualifiedName name, Object value, IToken valueToken) {
			// Records values only for attributes that name a variable, so that getVariableInfo can
			// read them later.
			if(varMap != null && varMap.containsKey(name.getName())) {
	            varMap.put(name.getName(), value);
	        }
			
            Pattern rule = getAttributeRule(name.getName());
            
            if(rule == null) {
                return;
            }
            
            // matches() requires the whole value to match the rule, not just part of it; value
            // must not be null.
            if(!rule.matcher(value.toString()).matches()) {
            	String message = getAttributeMessage(name.getName());
                _context.getDiagnosticList().add(valueToken.getStartingOffset(), 
                				valueToken.getEndingOffset(),
                                (message==null)? "jsp.tag-attribute.unexpected-generic":"jsp.tag-attribute.unexpected",
                                new Object[] {message},
                                Diagnostic.Severity.ERROR);
            }
		}
		
		public boolean end(IToken first, IToken last) {
    		return true;
    	}

		public VariableInfo[] getVariableInfo() {
			List results = new ArrayList();
			
			for(int i = 0; i < _vars.length; ++i) {
				String name;
                // A variable's name is either given directly or read from the recorded attribute
                // value. An attribute that was never recorded keeps "", which the length check
                // below skips.
                if(_vars[i].getNameFromAttribute() == null) {
                	name = _vars[i].getNameGiven();
                }else {
                	name = (String) varMap.get(_vars[i].getNameFromAttribute());
                }
                        
                if(name != null && name.length() > 0) {
                    results.add(new VariableInfo(name, _vars[i].getClassName(),
                            _vars[i].getDeclare(), _vars[i].getScope()));
                }
			}
			
			return (VariableInfo[]) results.toArray(new VariableInfo[results.size()]);
		}
    }

    public Pattern getAttributeRule(String name) {
        // _patternMap is null until init has run.
        return (Pattern) _patternMap.get(name);
    }
    
    public String getAttributeMessage(String name) {
        ITagLibraryFeature.ITagInfoEx info = (ITagLibraryFeature.ITagInfoEx) getTagInfo();
        assert (info != null);
              
        // The named attribute is expected to exist, which the assert checks; getPropertyEx returns
        // null when no message is configured.
        ITagLibraryFeature.ITagAttrInfoEx attr = info.getAttributeEx(name);
        assert (attr != null);

        return attr.getPropertyEx("validationmessage");
    }
}
