/*
 * Injected at the return of Casino Rocket's onInitialize, it registers the high-value currency
 * items and then the trades. The guard in registerHighValueCurrency turns any repeated call into a
 * no-op.
 */
package com.syterel.roulette.mixin;

import com.syterel.roulette.compat.CasinoRocketTrades;
import com.syterel.roulette.item.ModItems;

import net.andrespr.casinorocket.CasinoRocket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CasinoRocket.class)
public abstract class CasinoRocketMixin {

    @Inject(method = "onInitialize", at = @At("RETURN"))
    private void casinoRoulette$registerHighValueCurrency(CallbackInfo ci) {
        ModItems.registerHighValueCurrency();
        CasinoRocketTrades.register();
    }
}
