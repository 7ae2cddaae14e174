/* Stand-in loader: names the Mixin service of the stand-in loader. Written for Brirevio's build. */
package host.boot;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class MixinHostBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "Brirevio stand-in loader"; }
    @Override public String getServiceClassName() { return MixinHostService.class.getName(); }
    @Override public void bootstrap() {}
}
