/*
 * At the start of three class_310 methods, this asks HoldBuild.controlsPlacement and cancels the
 * method when it returns true; the two left-mouse hooks also require HoldBuild.usesLeftMouse to
 * return true.
 */
package net.renrivo.holdbuild.mixin;

import net.renrivo.holdbuild.HoldBuild;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public abstract class MinecraftClientMixin {
    @Shadow private int field_1752; // itemUseCooldown

    @Inject(method = "method_1583", at = @At("HEAD"), cancellable = true)
    private void holdbuild$controlUse(CallbackInfo callbackInfo) {
        if (HoldBuild.controlsPlacement((class_310) (Object) this)) {
            // While HoldBuild controls placement, field_1752 is set to 4 each time method_1583 is
            // entered, and the method body is skipped.
            field_1752 = 4;
            callbackInfo.cancel();
        }
    }

    @Inject(method = "method_1536", at = @At("HEAD"), cancellable = true)
    private void holdbuild$controlAttack(CallbackInfoReturnable<Boolean> callbackInfoReturnable) {
        if (HoldBuild.usesLeftMouse() && HoldBuild.controlsPlacement((class_310) (Object) this)) {
            // setReturnValue also cancels, so method_1536 returns false to its caller without
            // running its body.
            callbackInfoReturnable.setReturnValue(false);
        }
    }

    @Inject(method = "method_1590", at = @At("HEAD"), cancellable = true)
    private void holdbuild$controlBreaking(boolean breaking, CallbackInfo callbackInfo) {
        if (HoldBuild.usesLeftMouse() && HoldBuild.controlsPlacement((class_310) (Object) this)) {
            // The call is skipped whatever the breaking argument is.
            callbackInfo.cancel();
        }
    }
}
