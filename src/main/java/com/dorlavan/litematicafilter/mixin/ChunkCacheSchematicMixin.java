/*
 * Changes the results of two lookup methods of Litematica's schematic chunk cache as they return.
 * Block states that the client filter rejects come back as air, and non-empty fluids come back as
 * empty while the config's entity-and-fluid setting is off. Both hooks do nothing when no filter
 * or config is available.
 */
package com.dorlavan.litematicafilter.mixin;

import com.dorlavan.litematicafilter.client.LitematicaFilterClient;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "fi.dy.masa.litematica.render.schematic.ChunkCacheSchematic", remap = false)
public class ChunkCacheSchematicMixin {

    /**
     * require = 0 lets the mod load even if the target method is not found, in which case this
     * hook never runs.
     */
    @Inject(method = "getBlockState", at = @At("RETURN"), cancellable = true, require = 0)
    private void onGetBlockState(BlockPos pos, CallbackInfoReturnable<BlockState> cir) {
        BlockState state = cir.getReturnValue();
        // Air and null results are left as they are, so the filter only sees real block states.
        if (state == null || state.isAir()) return;

        if (LitematicaFilterClient.getFilter() != null) {
            if (!LitematicaFilterClient.getFilter().shouldRender(state)) {
                // Swapping in air at return hides the block without touching the stored schematic.
                cir.setReturnValue(Blocks.AIR.defaultBlockState());
            }
        }
    }

    @Inject(method = "getFluidState", at = @At("RETURN"), cancellable = true, require = 0)
    private void onGetFluidState(BlockPos pos, CallbackInfoReturnable<FluidState> cir) {
        // Fluids are hidden by the same switch as entities, independently of the block filter.
        if (LitematicaFilterClient.getConfig() != null && !LitematicaFilterClient.getConfig().isShowEntities()) {
            FluidState fluid = cir.getReturnValue();
            if (fluid != null && !fluid.isEmpty()) {
                cir.setReturnValue(Fluids.EMPTY.defaultFluidState());
            }
        }
    }
}
