package com.lorvorio.hbo.bean.request;

public class SignInRequest {
}
