// Stand-in for Mojang's rotation axis helper (com.mojang.math.Axis); see README, 'Stand-ins'.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    Axis f_252529_ = degrees -> new Quaternionf().rotationX(degrees * ((float) Math.PI / 180F));
    Axis f_252436_ = degrees -> new Quaternionf().rotationY(degrees * ((float) Math.PI / 180F));

    Quaternionf m_252977_(float degrees);
}
