/* Stand-in for Minecraft 1.21.1's class_5944 (ShaderProgram): a named program that RenderSystem binds
   and class_286 needs bound to record a draw; nothing is compiled. Written for Brirevio's build; not the game's code. */
package net.minecraft;

public class class_5944 {
    private final String name;

    public class_5944(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ShaderProgram[" + name + "]";
    }
}
