// Stand-in for Curios' item handler (top.theillusivec4.curios.api.type.capability.ICuriosItemHandler); see README, 'Stand-ins'.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();
}
