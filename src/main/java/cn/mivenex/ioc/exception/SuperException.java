package cn.mivenex.ioc.exception;

/**
 * 类 名： SuperException。
 * 功 能：基础异常。
*/
public class SuperException extends RuntimeException {
	/**
	 * Extends RuntimeException, so this class and its subclasses need no throws clause or catch at
	 * call sites.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 构造函数
	 */
	public SuperException() {
	}

	/**
	 * 构造函数
	 * 
	 * @param msg
	 *            异常信息
	 */
	public SuperException(String msg) {
		super(msg);
	}

	/**
	 * 构造函数
	 * 
	 * @param cause
	 *            包装内层原始异常，主要是为了不丢失原始异常栈智向，又将自己的异常层次化
	 */
	public SuperException(Throwable cause) {
		super(cause);
	}

	/**
	 * 构造函数
	 * 
	 * @param msg
	 *            异常信息
	 * @param cause
	 *            包装内层原始异常，主要是为了不丢失原始异常栈智向，又将自己的异常层次化
	 */
	public SuperException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
