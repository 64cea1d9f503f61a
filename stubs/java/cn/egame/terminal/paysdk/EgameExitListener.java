/*
 * Stand-in for China Telecom's billing SDK exit listener (billing is not rebuilt).
 */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
    void exit();

    void cancel();
}
