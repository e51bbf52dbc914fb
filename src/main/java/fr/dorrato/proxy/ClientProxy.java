package fr.dorrato.proxy;

/**
 * What the client sets up besides the common part.
 */
public class ClientProxy extends CommonProxy {

    @Override
    public void preInit() {
        super.preInit();
    }

    @Override
    public void init() {
        super.init();
    }
}
