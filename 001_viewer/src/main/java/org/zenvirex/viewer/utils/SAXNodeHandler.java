/*
 * Follows a SAXNode tree as elements open and close, keeping a stack of open tag names, so enter
 * and leave must come in pairs. Tracing starts at the first tag named like the root.
 */
package org.zenvirex.viewer.utils;

import java.util.ArrayList;

public class SAXNodeHandler {
	
    private SAXNode _rootNode;
    private SAXNode _currNode;
    private ArrayList _nodeList;
    private boolean _tracing;
    private int _restartDepth;

    public SAXNode getCurrentNode() {
        return (_tracing ? _currNode : null);
    }

    public SAXNodeHandler(SAXNode rootNode) {
	_rootNode = rootNode;
	_nodeList = new ArrayList();
	initialize();
    }

    public void initialize() {
	_nodeList.clear();
	_currNode = null;
	_tracing = false;
	_restartDepth = -1;
    }

    public void enter(String tagName) {
	_nodeList.add(tagName);
	if(_currNode == null && tagName.equals(_rootNode.getLocalName())) { // root
	    _currNode = _rootNode;
	    _tracing = true;
	} else if(_tracing) { 
	    SAXNode child = _currNode.getChild(tagName); 
	    if(child != null) // node found in the tree
		_currNode = child;
	    else { // node not found. rollback and break tracing
		_tracing = false;
		// This is the depth before the unmatched tag: for a tree a→b and tags a, c it is 1, so
		// leaving c resumes tracing at a.
		_restartDepth = _nodeList.size() - 1;
	    }
	}
    }

    public void leave() {
	_nodeList.remove(_nodeList.size() - 1);
	if(_tracing)
	    _currNode = _currNode.getParent();
	else if(_nodeList.size() == _restartDepth) 
	    _tracing = true;
    }
}
