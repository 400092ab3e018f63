/*
 * Two outcome codes with their messages, 1 for success and 0 for failure, used by Result's factory
 * methods.
 */
package com.alretra.shop.api;

public enum ResultCodeEnums
{

	SUCCESS(1, "成功"), 
	ERROR(0, "失败");

	private final int	ret;
	private final String	msg;

	private ResultCodeEnums(int ret, String msg)
	{
		this.ret = ret;
		this.msg = msg;
	}

	public int getRet()
	{
		return ret;
	}

	public String getMsg()
	{
		return msg;
	}

	/**
	 * 根据ret返回 msg
	 * 
	 * @param ret
	 * @return
	 */
	public static String getValue(int ret)
	{
		for (ResultCodeEnums resultEnum : ResultCodeEnums.values())
		{
			if (resultEnum.getRet() == ret) { return resultEnum.getMsg(); }
		}
		return null;
	}

}
