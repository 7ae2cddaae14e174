/* Stand-in for Fabric API's ServerLivingEntityEvents: ALLOW_DEATH asks listeners (stopping at the
   first false) whether a living entity whose health fell to 0 dies; AFTER_DEATH follows a death.
   Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

public final class ServerLivingEntityEvents {
    private ServerLivingEntityEvents() {
    }

    public static final Event<AllowDeath> ALLOW_DEATH = EventFactory.createArrayBacked(AllowDeath.class,
            listeners -> (entity, damageSource, damageAmount) -> {
                for (AllowDeath listener : listeners) {
                    if (!listener.allowDeath(entity, damageSource, damageAmount)) {
                        return false;
                    }
                }
                return true;
            });

    public static final Event<AfterDeath> AFTER_DEATH = EventFactory.createArrayBacked(AfterDeath.class,
            listeners -> (entity, damageSource) -> {
                for (AfterDeath listener : listeners) {
                    listener.afterDeath(entity, damageSource);
                }
            });

    @FunctionalInterface
    public interface AllowDeath {
        /** False keeps the entity alive. */
        boolean allowDeath(class_1309 entity, class_1282 damageSource, float damageAmount);
    }

    @FunctionalInterface
    public interface AfterDeath {
        void afterDeath(class_1309 entity, class_1282 damageSource);
    }
}
