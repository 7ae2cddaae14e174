/* Stand-in for Minecraft 1.21.1's class_339 (ClickableWidget): a rectangle with a message that
   tracks hover while drawn and takes left clicks while active. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_8021, class_6379 {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;
    /** active: inactive widgets ignore clicks. */
    public boolean field_22763 = true;
    protected boolean hovered;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public class_2561 getMessage() {
        return message;
    }

    /** setMessage */
    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** isHovered: the mouse was over it when last drawn. */
    public boolean method_49606() {
        return hovered;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        hovered = isMouseOver(mouseX, mouseY);
        renderWidget(context, mouseX, mouseY, delta);
    }

    protected abstract void renderWidget(class_332 context, int mouseX, int mouseY, float delta);

    /** A left click inside an active widget is taken. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    protected abstract void onClick(double mouseX, double mouseY);
}
