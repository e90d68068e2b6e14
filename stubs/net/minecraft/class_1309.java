// Stand-in for the game's living entity: holds the state that the HUD reads.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_1309 {
	public float health = 20;
	public float absorption;
	public int armor;
	public int field_6008;
	public boolean frozen;
	public int air = 300;
	public int maxAir = 300;
	public boolean underWater;
	public Set<Object> effects = new HashSet<>();
	public Map<Object, Double> attributes = new HashMap<>(Map.of(class_5134.field_23716, 20.0));

	public float method_6032() {
		return health;
	}

	public float method_6063() {
		return (float) method_45325(class_5134.field_23716);
	}

	public float method_6067() {
		return absorption;
	}

	public double method_45325(Object attribute) {
		return attributes.getOrDefault(attribute, 0.0);
	}

	public boolean method_6059(Object effect) {
		return effects.contains(effect);
	}

	public boolean method_32314() {
		return frozen;
	}

	public int method_6096() {
		return armor;
	}

	public int method_5669() {
		return air;
	}

	public int method_5748() {
		return maxAir;
	}

	/**
	 * Only water can be reported as submerged in this stub; the game also tracks other fluid tags.
	 */
	public boolean method_5777(Object fluid) {
		return underWater && fluid == class_3486.field_15517;
	}
}
