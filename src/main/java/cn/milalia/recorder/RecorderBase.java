/*
 * An abstract class that declares no members.
 */
package cn.milalia.recorder;

public abstract class RecorderBase {

}
