/*
 * Client entry point whose only action is to log one line when the client initializes.
 */
package systems.norvora.hudbars;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Hudbars implements ClientModInitializer {
	Logger logger = LoggerFactory.getLogger("Hudbars");

	@Override
	public void onInitializeClient() {
		logger.info("Initializing Hudbars");
	}
}
