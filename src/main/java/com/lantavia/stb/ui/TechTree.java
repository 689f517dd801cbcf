/*
 * Keeps a list of tech tree nodes whose positions addNode makes relative to the tree origin by
 * shifting them in place. show then pushes every node onto the shared UI list so they appear on
 * screen.
 */
package com.lantavia.stb.ui;

import com.lantavia.stb.Engine;

import java.util.ArrayList;

public class TechTree extends UIObject {
    protected ArrayList<TechTreeNode> nodes = new ArrayList<>();
    public TechTree(float x, float y) {
        super(x, y, "TECHTREE"); mobile = true;
    }
    public void show() {
        for (int i=0; i<nodes.size(); i++) {
            TechTreeNode node = nodes.get(i);
            Engine.uiobjects.add(node);
        }
    }
    public void addNode(TechTreeNode node) {
        node.x += x;
        node.y += y;
        nodes.add(node);
    }
    public ArrayList<TechTreeNode> getNodes() {
        return nodes;
    }
}
