/*
 * Runs HoldBuild.onFrame after each call of class_757's method_3190 finishes, handing it that
 * call's tickDelta.
 */
package net.renrivo.holdbuild.mixin;

import net.renrivo.holdbuild.HoldBuild;
import net.minecraft.class_310;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public abstract class GameRendererMixin {
    @Inject(method = "method_3190", at = @At("TAIL"))
    private void holdbuild$place(float tickDelta, CallbackInfo callbackInfo) {
        // The client passed on comes from class_310.method_1551, not from this instance.
        HoldBuild.onFrame(class_310.method_1551(), tickDelta);
    }
}
