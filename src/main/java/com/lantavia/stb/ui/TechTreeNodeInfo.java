/*
 * Pops up a details box for one tech tree node, showing its name, its price or purchased state,
 * its description, its tinted icon and the current money. The constructor places the box beside
 * the node and, if it would run off the right screen edge, shifts the whole UI left with
 * Engine.moveUI. createButtons must follow construction to add Buy and Cancel, and remove deletes
 * them again.
 */
package com.lantavia.stb.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;

public class TechTreeNodeInfo extends UIObject {
    protected TechTreeNode node;
    public TechTreeNodeInfo(float x, float y, TechTreeNode node) {
        super(x, y, "NODEINFO");
        this.node = node;
        width = 360; height = 120;
        // The box's left edge lands on the node's horizontal centre. Since the caller passes
        // node.y+25, the box's top ends up 25 px above the node's vertical centre.
        this.x += node.width/2;
        this.y -= height-node.height/2;
        mobile = true;
        // Overflow example: with WIDTH 1280 and a box left edge at 1000, the right edge is at
        // 1360, so everything moves left by 90 and leaves a 10 px margin.
        if (this.x+width > Engine.WIDTH) {
            Engine.moveUI(-((this.x+width)-Engine.WIDTH+10), 0);
            // The same shift is applied to this box directly, because TechTreeNode adds it to the
            // UI list only after this constructor returns.
            this.x += -((this.x+width)-Engine.WIDTH+10);
        }
    }
    public void createButtons() {
        Button buybutton = new Button(x+3, y+4, 100, 34, 0.4f, "Buy", false);
        buybutton.mobile = true;
        Engine.uiobjects.add(0, buybutton);
        // Buy is disabled when the node is already bought, costs more than the money on hand, or
        // has a parent that is not active.
        if (node.active || node.cost > GameScreen.MONEY || !node.parents.isEmpty() && !node.checkParentsActive()) buybutton.enabled(false);
        Button cancelbutton = new Button(x+width-104, y+5, 100, 34, 0.4f, "Cancel", false);
        cancelbutton.mobile = true;
        Engine.uiobjects.add(0, cancelbutton);
    }
    @Override
    public void render(SpriteBatch batch) {
        // Background window
        batch.setColor(1f, 1f, 1f, 1f);
        batch.draw(Textures.white, x-4, y-4, width+8, height+8);
        batch.setColor(0.4f, 0.4f, 0.4f, 1f);
        batch.draw(Textures.white, x, y, width, height);
        // Text
        Engine.font.getData().setScale(0.5f);
        Engine.font.setColor(1f, 1f, 1f, 1f);
        // Text starts half a node width in from the left so it clears the node icon, which stays
        // at the node's own position over the box's left part.
        Engine.font.draw(batch, node.text, x + node.width/2, y+height-4);
        float lineheight = Engine.font.getLineHeight();
        if (node.active) { // purchased
            Engine.font.setColor(0f, 1f, 0f, 1f);
            Engine.font.draw(batch, "Purchased", x + node.width/2, y+height-lineheight+4);
        } else { // have not
            if (node.cost <= GameScreen.MONEY) Engine.font.setColor(0f, 1f, 0f, 1f);
            else Engine.font.setColor(1f, 0f, 0f, 1f); // not enough money
            Engine.font.draw(batch, "$"+node.cost, x + node.width/2, y+height-lineheight+4);
        }
        Engine.font.getData().setScale(0.3f);
        Engine.font.draw(batch, node.desc, x + node.width/2, y+height-lineheight*2+12);
        // The icon is drawn again after the box so it shows on top of the popup.
        node.renderIcon(batch);
        // Current money
        Engine.font.getData().setScale(0.9f);
        String text = "$"+GameScreen.MONEY;
        Engine.font.setColor(0f, 1f, 0f, 1f);
        Engine.font.draw(batch, text, Engine.WIDTH/2 - Engine.getFontBounds(text).width/2, Engine.HEIGHT-6);
    }
    public TechTreeNode getNode() { return node; }
    @Override
    public void remove() {
        // The buttons are looked up by their label text rather than kept by reference.
        Engine.removeUIObject("Buy");
        Engine.removeUIObject("Cancel");
    }
}
