/* Stand-in for Minecraft 1.21.1's class_437 (Screen): a GUI screen with a title, its size and text
   renderer (set by class_310.method_1507 before init), child widgets it draws and forwards clicks to,
   and ESC to close. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_437 extends class_362 implements class_4068 {
    /** ESC's GLFW key code. */
    private static final int KEY_ESCAPE = 256;

    protected final class_2561 field_22785; // title
    protected int field_22789;              // width
    protected int field_22790;              // height
    protected class_327 field_22793;        // textRenderer
    private class_310 client;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called by class_310.method_1507: size and text renderer, then a fresh init(). */
    void open(class_310 client, int width, int height) {
        this.client = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = client.field_1772;
        children.clear();
        drawables.clear();
        method_25426();
    }

    /** init: add widgets here. */
    protected void method_25426() {
    }

    @Override
    public List<? extends class_364> children() {
        return Collections.unmodifiableList(children);
    }

    /** addDrawableChild: drawn by render and given clicks. */
    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T drawableElement) {
        children.add(drawableElement);
        drawables.add(drawableElement);
        return drawableElement;
    }

    /** render: background, then every drawable child. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 d : drawables) d.method_25394(context, mouseX, mouseY, delta);
    }

    /** renderBackground: darkens the world behind the screen. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    /** shouldPause */
    public boolean method_25421() {
        return true;
    }

    /** keyPressed: ESC closes the screen. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /** close: back to no screen. */
    public void method_25419() {
        if (client != null && client.field_1755 == this) client.method_1507(null);
    }
}
