/*
 * Applies the same block filter to Litematica's schematic world: any non-air block state that the
 * client filter rejects is returned as air from getBlockState. If the filter is missing or the
 * target method is absent, the original state passes through unchanged.
 */
package com.dorlavan.litematicafilter.mixin;

import com.dorlavan.litematicafilter.client.LitematicaFilterClient;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "fi.dy.masa.litematica.world.WorldSchematic", remap = false)
public class SchematicWorldMixin {

    @Inject(method = "getBlockState", at = @At("RETURN"), cancellable = true, require = 0)
    private void onGetBlockState(BlockPos pos, CallbackInfoReturnable<BlockState> cir) {
        BlockState original = cir.getReturnValue();
        // Only non-null, non-air states reach the filter.
        if (original == null || original.isAir()) return;

        if (LitematicaFilterClient.getFilter() != null) {
            if (!LitematicaFilterClient.getFilter().shouldRender(original)) {
                // The air substitution happens only in the returned value, so the schematic data
                // itself stays intact.
                cir.setReturnValue(Blocks.AIR.defaultBlockState());
            }
        }
    }
}
