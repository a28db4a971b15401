/*
 * Builds a tree of element names where each parent holds at most one child per name, because
 * createChild reuses an existing child before adding one. createNode walks or extends the tree
 * along a slash-separated path.
 */
package org.zenvirex.viewer.utils;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class SAXNode {

    private String _localName;
    private SAXNode _parent;
    private ArrayList _children;

    public String getLocalName() {
        return _localName;
    }

    public void setParent(SAXNode parent) {
        _parent = parent;
    }

    public SAXNode getParent() {
        return _parent;
    }

    public ArrayList getChildren() {
	return _children;
    }

    public SAXNode(String localName) {
	_localName = localName;
	_children = new ArrayList();
    }

    public SAXNode createChild(String localName) {
	SAXNode node = getChild(localName);
	if(node == null) {
	    node = new SAXNode(localName);
	    node.setParent(this);
	    _children.add(node);
	}
	return node;
    }

    /**
     * Empty tokens are skipped, so "a//b" and "/a/b/" both end at b under a, and an empty path
     * returns this node.
     */
    public SAXNode createNode(String path) {
	StringTokenizer st = new StringTokenizer(path, "/");
	SAXNode node = this;
	while(st.hasMoreTokens())
	    node = node.createChild(st.nextToken());
	return node;
    }

    public SAXNode getChild(String localName) {
	for(int i = 0; i < _children.size(); i++) {
	    SAXNode node = (SAXNode)_children.get(i);
	    if(node.getLocalName().equals(localName))
		return node;
	}	
	return null;
    }
}
