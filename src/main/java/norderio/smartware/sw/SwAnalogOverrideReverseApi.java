/*
 * Offers an override-value setter that wraps the float and the user handle and passes them to the
 * node's doSetOverrideValue.
 */
package norderio.smartware.sw;

import tridium.api.User;
import tridium.control.OverrideNode;
import tridium.control.OverrideNodeApi;
import tridium.foundation.dataspecies.DsFloat;
import tridium.foundation.dataspecies.DsUser;

public class SwAnalogOverrideReverseApi extends OverrideNodeApi
{
	public void setOverrideValue(float fv, User user) throws Exception
	{
		((OverrideNode)getNode()).doSetOverrideValue(new DsFloat(fv), DsUser.toHandle(user));
	}
	/**
	 * Binds this API to its reversing node.
	 */
	public SwAnalogOverrideReverseApi(SwAnalogOverrideReverse acb)
	{
		super(acb);
	}
}
