// Stand-in for Minecraft's ClientPlayerInteractionManager: block clicks and the breaking flag.
package net.minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class class_636 {
    private static final Logger LOG = LoggerFactory.getLogger("Minecraft");

    private final class_310 client;
    public boolean breaking;

    class_636(class_310 client) {
        this.client = client;
    }

    /** isBreakingBlock */
    public boolean method_2923() {
        return breaking;
    }

    /**
     * interactBlock: the chest takes the main hand's click whatever it holds and places nothing, as the
     * game's blocks with a use of their own do; a block item places its block in front of the hit face
     * unless the cell is taken or overlaps the player; anything else passes.
     */
    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        class_638 world = client.field_1687;
        // There is no sneak check: the chest takes the click even while sneaking, where the game
        // lets a sneaking player holding an item skip the block's own use.
        if (hand == class_1268.field_5808 && world.method_8320(hit.pos) == class_2680.CHEST) {
            LOG.info("Opened chest at {} {} {}", hit.pos.x(), hit.pos.y(), hit.pos.z());
            return new class_1269.class_9860(class_1269.class_9861.field_52427);
        }
        class_1799 stack = player.method_5998(hand);
        if (!(stack.method_7909() instanceof class_1747 item) || item instanceof class_1841) {
            return class_1269.PASS;
        }
        class_2338 at = new class_1750(player, hand, stack, hit).method_8037();
        if (world.method_8320(at) != class_2680.AIR || player.overlaps(at)) {
            return class_1269.FAIL;
        }
        world.blocks.put(at, item.block);
        if (!player.method_56992()) stack.decrement(1);
        LOG.info("Placed {} at {} {} {} from the {} hand, {} left", item.block, at.x(), at.y(), at.z(),
            hand == class_1268.field_5808 ? "main" : "off", stack.method_7947());
        return new class_1269.class_9860(class_1269.class_9861.field_52427);
    }
}
