/* Stand-in for Minecraft 1.21.1's class_4264 (PressableWidget): a widget drawn as a button that
   is pressed by a click. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public abstract class class_4264 extends class_339 {
    protected class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress();

    @Override
    protected void onClick(double mouseX, double mouseY) {
        onPress();
    }

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        int x = getX(), y = getY(), w = getWidth(), h = getHeight();
        int face = !field_22763 ? 0xFF2A2A2A : hovered ? 0xFF5A6488 : 0xFF484848;
        int edge = field_22763 && hovered ? 0xFFFFFFFF : 0xFF000000;
        context.method_25294(x, y, x + w, y + h, edge);
        context.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, face);
        class_327 tr = context.textRenderer();
        String text = getMessage().getString();
        context.method_51433(tr, text, x + (w - tr.method_1727(text)) / 2, y + (h - tr.lineHeight()) / 2,
                field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0, true);
    }
}
