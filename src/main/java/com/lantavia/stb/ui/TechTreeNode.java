/*
 * Represents one purchasable upgrade in the tech tree. Each render draws connector lines to its
 * parent nodes, then its icon tinted by purchase state, money and parent state, then a side panel
 * with tower prices and the current money. A node shows as buyable when it is not active, every
 * parent is active and money covers its cost. Releasing a visible node opens a TechTreeNodeInfo
 * popup whose Buy button applies the same checks, and the active flag is set from outside through
 * active(boolean).
 */
package com.lantavia.stb.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;

import java.util.ArrayList;

public class TechTreeNode extends UIObject {
    protected String desc; protected int cost;
    protected int iconx, icony;
    protected boolean active;
    /**
     * Nodes that must be active before this one; the list is empty for root nodes, and addParent
     * lets a node have several parents.
     */
    protected ArrayList<TechTreeNode> parents;
    public TechTreeNode(float x, float y, int iconx, int icony, int width, int height, String text, String desc, boolean centered, int cost, TechTreeNode parent, TechTree techtree) {
        super(x, y, text);
        this.desc = desc;
        this.iconx = iconx; this.icony = icony;
        this.width = width; this.height = height;
        this.cost = cost;
        parents = new ArrayList<TechTreeNode>();
        // A null parent leaves the list empty, which makes this a root node.
        if (parent != null) parents.add(parent);
        mobile = true;
        if (centered) { this.x -= width/2; this.y -= height/2; }
    }
    @Override
    public void render(SpriteBatch batch) {
        // Only nodes whose right edge passes x=330, the right edge of the side panel drawn below,
        // are rendered; nodes fully behind the panel are skipped.
        if (x+width > 30+300) {
            if (!parents.isEmpty()) {
                for (int i=0; i<parents.size(); i++) {
                    TechTreeNode parent = parents.get(i);
                    if (parent.active) batch.setColor(1f, 1f, 1f, 1f);
                    else batch.setColor(0.5f, 0.5f, 0.5f, 1f);
                    // The line starts at the parent's centre, with the rotation origin at that
                    // start, and is turned by Engine.angleBetween's angle minus 180 degrees. Its
                    // length is the distance between the two nodes' x,y positions, and drawing it
                    // 6 px tall from 3 px below the centre keeps it centred on the parent's
                    // midpoint.
                    float angle = (float)Math.toDegrees(Engine.angleBetween(x, y, parent.x, parent.y))-180;
                    float dist = Engine.distanceBetween(x, y, parent.x, parent.y);
                    batch.draw(Textures.white, parent.x+parent.width/2, parent.y+parent.height/2-3, 0, 0, (int)dist, 6, 1, 1, angle, 0, 0, (int)dist, 6, false, false);
                }
            }
            // The icon is drawn after the lines so it sits on top of them.
            renderIcon(batch);
            // Render next wave menu
            float nextwavemenuwidth, nextwavemenux;
            // Every visible node draws this panel each frame after its own lines and icon, so the
            // last node's panel ends up covering any lines and icons passing under x 30 to 330.
            nextwavemenuwidth = 300; nextwavemenux = 30;
            // Background window
            batch.setColor(1f, 1f, 1f, 1f);
            batch.draw(Textures.white, nextwavemenux, 0, nextwavemenuwidth, Engine.HEIGHT);
            batch.setColor(0.4f, 0.4f, 0.4f, 1f);
            batch.draw(Textures.white, nextwavemenux+10, 0, nextwavemenuwidth-20, Engine.HEIGHT);
            // Button - buy sniper
            batch.setColor(0.25f, 0.25f, 0.25f, 1f);
            batch.draw(Textures.white, nextwavemenux+20, Engine.HEIGHT-90, nextwavemenuwidth-40, 10);
            batch.setColor(0.3f, 0.3f, 0.3f, 1f);
            batch.draw(Textures.white, nextwavemenux+25, Engine.HEIGHT-200-Engine.font.getLineHeight()/2, nextwavemenuwidth-50, 88);
            Engine.font.getData().setScale(0.9f);
            String text = "$"+GameScreen.SNIPER_COST;
            // The price is green when money covers it and red otherwise; the mortar price below
            // follows the same rule.
            if (GameScreen.MONEY >= GameScreen.SNIPER_COST) {
                Engine.font.setColor(0f, 1f, 0f, 1f);
            } else {
                Engine.font.setColor(1f, 0f, 0f, 1f);
            }
            Engine.font.draw(batch, text, nextwavemenuwidth/2+nextwavemenux - Engine.getFontBounds(text).width/2, Engine.HEIGHT - 190);
            // Button - buy mortar
            batch.setColor(0.3f, 0.3f, 0.3f, 1f);
            batch.draw(Textures.white, nextwavemenux+25, Engine.HEIGHT-310-Engine.font.getLineHeight()/2, nextwavemenuwidth-50, 88);
            text = "$"+GameScreen.MORTAR_COST;
            if (GameScreen.MONEY >= GameScreen.MORTAR_COST) {
                Engine.font.setColor(0f, 1f, 0f, 1f);
            } else {
                Engine.font.setColor(1f, 0f, 0f, 1f);
            }
            Engine.font.draw(batch, text, nextwavemenuwidth/2+nextwavemenux - Engine.getFontBounds(text).width/2, Engine.HEIGHT - 300);
            // Current money
            Engine.font.getData().setScale(0.9f);
            text = "$"+GameScreen.MONEY;
            Engine.font.setColor(0f, 1f, 0f, 1f);
            // The money readout is centred at the top of the screen.
            Engine.font.draw(batch, text, Engine.WIDTH/2 - Engine.getFontBounds(text).width/2, Engine.HEIGHT-6);
        }
    }
    /**
     * Tint order: yellow when active; otherwise red-brown if any parent is inactive; otherwise
     * white when money covers the cost and grey when it does not. Root nodes skip the parent
     * check.
     */
    public void renderIcon(SpriteBatch batch) {
            if (active) batch.setColor(1f, 1f, 0f, 1f); // active, yellow
            else if (!parents.isEmpty()) { // if has parents
                if (checkParentsActive()) { // if parents active
                    if (GameScreen.MONEY >= cost) batch.setColor(1f, 1f, 1f, 1f); // has enough money
                    else batch.setColor(0.4f, 0.4f, 0.4f, 1f); // not enough money
                } else batch.setColor(0.604f, 0.097f, 0.046f, 1f); // node red
            } else if (GameScreen.MONEY >= cost) batch.setColor(1f, 1f, 1f, 1f); // no parents and enough money
            else batch.setColor(0.4f, 0.4f, 0.4f, 1f); // no par and not enough money
        // The icon sheet is indexed by row icony first, then by column iconx.
        batch.draw(Textures.techtree_icons[icony][iconx], x, y, width, height);
    }
    @Override
    public void onReleased() {
        // Opens a popup only for a node not hidden behind the side panel, and only when no popup
        // is already open. The popup goes to the front of the UI list before createButtons, so its
        // buttons end up ahead of it.
        if (x+width > 30+300 && Engine.getUIObject("NODEINFO") == null) {
            Engine.removeUIObject("NODEINFO");
            // Anchors the popup 25 px above this node's position.
            TechTreeNodeInfo info = new TechTreeNodeInfo(x, y+25, this);
            Engine.uiobjects.add(0, info);
            info.createButtons();
        }
        super.onReleased();
    }
    public void active(boolean active) { this.active = active; }
    public boolean active() { return active; }
    /**
     * Returns true for an empty list, because the loop finds no inactive parent.
     */
    public boolean checkParentsActive() {
        for (int i=0; i<parents.size(); i++) {
            TechTreeNode parent = parents.get(i);
            if (!parent.active) return false;
        }
        return true;
    }
    public void addParent(TechTreeNode parent) {
        parents.add(parent);
    }
    public int getCost() { return cost; }
}
